/*
 * Shows a fixed warning that the sent message broke the content rules and that repeated offences
 * lead to muting. It uses the shared simple dialog layout, and its one button only dismisses it.
 */
package com.sw.chatgpt.core.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.sw.chatgpt.R

/**
 * 违规警告（SpUser 只存违规次数不提供读取，故为固定文字）
 */
class SensitiveAlertDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content).text =
            "您发送的内容包含违规信息，请文明使用。多次违规将被禁言"
        // The confirm button only closes the dialog and calls back to no one.
        ViewCompat.requireViewById<View>(view, R.id.tv_dialog_confirm).setOnClickListener { dismiss() }
        return view
    }
}
