/*
 * Asks after a return from WeChat Pay whether the payment is done. Its only button dismisses the
 * dialog and then calls SingleListener.onConfirm if a listener was set.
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
import com.sw.chatgpt.interface_.SingleListener

/**
 * 从微信支付返回后确认是否已付款
 */
class PayDialog : DialogFragment() {

    private var listener: SingleListener? = null

    /**
     * Returns the dialog itself so setListener and show fit in one expression.
     */
    fun setListener(listener: SingleListener): DialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content).text = "是否已完成支付?"
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_confirm).apply {
            text = "已完成支付"
            setOnClickListener {
                // The dismiss comes before the callback, so the dialog is already closing when the
                // listener acts, for example by starting an order check.
                dismiss()
                listener?.onConfirm()
            }
        }
        return view
    }
}
