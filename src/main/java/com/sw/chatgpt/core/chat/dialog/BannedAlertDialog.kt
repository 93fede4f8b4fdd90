/*
 * Dialog on the shared simple layout that shows a ban notice, with the end time read from SpUser
 * when the view is created; the confirm button just dismisses it.
 */
package com.sw.chatgpt.core.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R

/**
 * 禁言提示：账号在违规处罚期内，显示解封时间
 */
class BannedAlertDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        // An unset end time leaves the notice ending right after the colon, since SpUser returns
        // an empty string for missing keys.
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content).text =
            "您的账号因多次发送违规内容已被禁言，解封时间：" + SpUser.getAlertEndTime()
        ViewCompat.requireViewById<View>(view, R.id.tv_dialog_confirm).setOnClickListener { dismiss() }
        return view
    }
}
