/*
 * Tells the user that the free uses of a feature are spent and offers membership, using the shared
 * simple layout with both cancel and confirm shown. Each button dismisses first and then calls the
 * matching OppositeListener method if one is set.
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
import com.sw.chatgpt.interface_.OppositeListener

/**
 * 免费次数用完后的开通会员提示；type 1 聊天，2 AI写作，3 助手
 */
class OpenVipDialog(private val type: Int) : DialogFragment() {

    /**
     * Without a listener, both buttons just close the dialog.
     */
    private var listener: OppositeListener? = null

    /**
     * Returns the dialog so the call can be chained into show.
     */
    fun setListener(listener: OppositeListener): DialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        // Any type other than 2 or 3, including 1 and 0, is labelled as chat.
        val name = when (type) {
            2 -> "AI写作"
            3 -> "助手"
            else -> "聊天"
        }
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content).text = name + "免费次数已用完，开通会员继续使用"
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_cancel).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                dismiss()
                listener?.onCancel()
            }
        }
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_confirm).apply {
            text = "开通会员"
            setOnClickListener {
                dismiss()
                listener?.onConfirm()
            }
        }
        return view
    }
}
