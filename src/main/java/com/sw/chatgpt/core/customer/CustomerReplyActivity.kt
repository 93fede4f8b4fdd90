/*
 * Customer contact screen: sets its layout through data binding and titles the toolbar, with no
 * other logic.
 */
package com.sw.chatgpt.core.customer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import androidx.databinding.ViewDataBinding

/**
 * 联系客服
 */
class CustomerReplyActivity : BaseActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers write CustomerReplyActivity.start(context) without the
         * Companion prefix.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomerReplyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_customer_reply)
        initTitle("联系客服")
    }
}
