/*
 * Creates and checks WeChat orders through SubscriptionService, sending the stored user token with
 * each call, and publishes each outcome in its own LiveData. On failure, a non-empty error message
 * is shown as a toast and null is posted, so observers read null as failed or unpaid.
 */
package com.sw.chatgpt.core.subscription

import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.core.subscription.bean.OrderBean
import com.sw.chatgpt.http.RetrofitUtils

class SubscriptionViewModel : BaseViewModel() {

    /**
     * Null means the order could not be created.
     */
    val createWxOrderResult = MutableLiveData<OrderBean?>()

    // 非空即已支付
    val queryWxOrderResult = MutableLiveData<OrderBean?>()

    fun createWxOrder(type: Int) {
        launchOnlyResultBody(
            { RetrofitUtils.getService(SubscriptionService::class.java).createWxOrder(SpUser.getToken(), type) },
            { createWxOrderResult.value = it },
            {
                if (it.isNotEmpty()) ToastUtil.show(it)
                // Posting null even when no message was shown still lets observers react to the
                // failure.
                createWxOrderResult.value = null
            },
            {},
            false
        )
    }

    fun queryWxOrder(prepayId: String) {
        launchOnlyResultBody(
            { RetrofitUtils.getService(SubscriptionService::class.java).queryWxOrder(SpUser.getToken(), prepayId) },
            { queryWxOrderResult.value = it },
            {
                if (it.isNotEmpty()) ToastUtil.show(it)
                // Null here is how an unpaid or failed check reaches the observer.
                queryWxOrderResult.value = null
            },
            {},
            false
        )
    }
}
