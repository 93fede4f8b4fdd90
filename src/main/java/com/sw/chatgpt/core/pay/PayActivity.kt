/*
 * Runs a WeChat Pay checkout for an unpaid order handed in through start. The order is read from
 * the intent and shown, and tapping confirm asks the view model to create a server order. That
 * order's fields are copied into a PayReq and sent through the registered IWXAPI. A PayEvent that
 * arrives later on the event bus opens a dialog, and confirming it queries the server by prepay
 * id. A non-null query result closes the screen. wxOrder is the state that links the created order
 * to that later query.
 */
package com.sw.chatgpt.core.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseMvvmActivity
import com.sw.chatgpt.R
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.subscription.SubscriptionViewModel
import com.sw.chatgpt.core.subscription.bean.OrderBean
import com.sw.chatgpt.core.subscription.dialog.PayDialog
import com.sw.chatgpt.databinding.ActivityPayBinding
import com.sw.chatgpt.event.PayEvent
import com.sw.chatgpt.interface_.SingleListener
import com.sw.chatgpt.listener.OnFastClickListener
import com.sw.chatgpt.util.DialogHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 支付
 */
class PayActivity : BaseMvvmActivity<ActivityPayBinding, SubscriptionViewModel>() {

    companion object {
        private const val PAY_BEAN = "PAY_BEAN"

        @JvmStatic
        fun start(context: Activity, bean: UnPayBean) {
            // The bean travels as a Serializable extra under PAY_BEAN, and initIntentData reads it
            // back under the same key.
            context.startActivity(Intent(context, PayActivity::class.java).putExtra(PAY_BEAN, bean))
        }
    }

    private var api: IWXAPI? = null

    private var bean: UnPayBean? = null

    private var wxOrder: OrderBean? = null

    override fun getLayout(): Int {
        return R.layout.activity_pay
    }

    override fun initIntentData() {
        // The safe cast gives null when the extra is missing or has another type, and the screen
        // then finishes at once.
        bean = intent.getSerializableExtra(PAY_BEAN) as? UnPayBean
        if (bean == null) {
            ToastUtil.show("订单获取失败，请稍后重试")
            finish()
        }
    }

    override fun initData() {
        // The API must be created and registered with the app id here, before doWXPay can send a
        // request through it.
        api = WXAPIFactory.createWXAPI(this, ConfigManager.getInstance().WECHAT_APP_ID, true)
        api!!.registerApp(ConfigManager.getInstance().WECHAT_APP_ID)
    }

    override fun initView() {
        binding.tvTitle.text = bean?.title
        binding.tvPrice.text = "￥" + bean?.price
    }

    override fun initListener() {
        binding.tvPayConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                viewModel.createWxOrder(this@PayActivity.bean?.type!!)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.createWxOrderResult.observe(this) {
            it?.let {
                // Kept so that onPayEvent can tell an order exists and can query it by its
                // prepayId.
                wxOrder = it
                doWXPay(it)
            }
        }
        viewModel.queryWxOrderResult.observe(this) {
            if (it != null) {
                ToastUtil.show("支付成功")
                finish()
            }
        }
    }

    override fun initResume() {

    }

    /**
     * 执行微信支付
     */
    private fun doWXPay(data: OrderBean) {
        val req = PayReq()
        req.appId = ConfigManager.getInstance().WECHAT_APP_ID
        req.nonceStr = data.nonceStr
        req.partnerId = ConfigManager.getInstance().PARTNER_ID
        req.prepayId = data.prepayId
        // A fixed package value that the WeChat SDK expects for app payments, unlike the per-order
        // fields around it.
        req.packageValue = "Sign=WXPay"
        req.timeStamp = data.timestamp.toString()
        req.sign = data.sign


        api?.sendReq(req)
    }

    /**
     * 支付回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(event: PayEvent?) {
        // A PayEvent that arrives before any order was created is ignored, so no query dialog
        // appears.
        if (wxOrder != null) {
            DialogHelper.show(this, PayDialog().setListener(object : SingleListener {
                override fun onConfirm() {
                    viewModel.queryWxOrder(wxOrder?.prepayId!!)
                }
            }))
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
