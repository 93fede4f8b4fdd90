/*
 * Wish screen: inflates activity_edit_wish through data binding and sets the toolbar title, with
 * no further logic.
 */
package com.sw.chatgpt.core.wish

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.R
import androidx.databinding.ViewDataBinding

/**
 * 许愿
 */
class EditWishActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_edit_wish)
        initTitle("许愿")
    }
}
