/*
 * Retrofit calls for WeChat Pay orders, each sent as a POST with the user token in a header.
 * createWxOrder asks for a prepaid order of a given type, and queryWxOrder checks by prepayId
 * whether that order has been paid.
 */
package com.sw.chatgpt.core.subscription

import com.sw.basiclib.http.BodyResult
import com.sw.chatgpt.core.subscription.bean.OrderBean
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionService {

    /**
     * 创建微信订单
     */
    @POST("chat/createWxOrder")
    suspend fun createWxOrder(@Header("token") token: String, @Query("type") type: Int): BodyResult<OrderBean>

    /**
     * 查询微信订单是否已支付
     */
    @POST("chat/queryWxOrder")
    suspend fun queryWxOrder(@Header("token") token: String, @Query("prepayId") prepayId: String): BodyResult<OrderBean>
}
