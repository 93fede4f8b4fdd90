/*
 * Chooses which membership dialog to show based on a global config flag; the chat observers call
 * it with type 1 or 3.
 */
package com.sw.chatgpt.core.chat

import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.BaseActivity
import com.sw.chatgpt.core.subscription.SubscriptionActivity
import com.sw.chatgpt.core.subscription.dialog.OpenVipDialog
import com.sw.chatgpt.core.subscription.dialog.SeeTomorrowDialog
import com.sw.chatgpt.interface_.OppositeListener
import com.sw.chatgpt.util.DialogHelper

import kotlin.jvm.JvmStatic

object VIPDialogHelper {

    @JvmStatic
    fun openVip(ctx: BaseActivity,type:Int){
        // When the flag is on, confirming opens the subscription screen and cancelling only closes
        // the dialog; when it is off, a dialog without a listener is shown and type is not used.
        if (AdConfig.OPEN_WECHAT_AND_AD){
            DialogHelper.show(ctx,
                OpenVipDialog(type).setListener(object: OppositeListener{
                    override fun onConfirm() {
                        ctx.startActivity(SubscriptionActivity::class.java)
                    }

                    override fun onCancel() {

                    }

                })
            )
        }else {
            DialogHelper.show(ctx, SeeTomorrowDialog())
        }
    }

}
