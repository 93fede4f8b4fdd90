/*
 * Shown instead of the membership offer when buying is not available. It says that today's free
 * uses are spent and asks the user to come back tomorrow.
 */
package com.sw.chatgpt.core.subscription.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.sw.chatgpt.R

/**
 * 不开放购买时，免费次数用完的提示
 */
class SeeTomorrowDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content).text = "今日免费次数已用完，明天再来吧"
        // Confirm only closes the dialog; no listener exists here to notify.
        ViewCompat.requireViewById<View>(view, R.id.tv_dialog_confirm).setOnClickListener { dismiss() }
        return view
    }
}
