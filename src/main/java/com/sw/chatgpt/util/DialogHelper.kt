/*
 * Shows a DialogFragment through the activity's FragmentManager or the fragment's child manager,
 * tagging it with the dialog's simple class name. Both overloads end in the same state check.
 */
package com.sw.chatgpt.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object DialogHelper {

    fun show(activity: FragmentActivity, dialog: DialogFragment) = show(activity.supportFragmentManager, dialog)

    fun show(fragment: Fragment, dialog: DialogFragment) = show(fragment.childFragmentManager, dialog)

    // 页面已保存状态（或已销毁）时不再弹出，避免 IllegalStateException
    private fun show(manager: FragmentManager, dialog: DialogFragment) {
        if (!manager.isStateSaved && !manager.isDestroyed) dialog.show(manager, dialog.javaClass.simpleName)
    }
}
