/*
 * Declares the Retrofit endpoints the chat and AI-creation screens call. Each one is a suspend
 * function, so callers must invoke it from a coroutine. Every request carries the user's token in
 * a "token" header. Results come back wrapped in BodyResult with a typed payload, or in
 * NoBodyResult where only the outcome matters. Most endpoints use POST even for reads, and ids
 * travel as query parameters rather than in a body.
 */
package com.sw.chatgpt.core.chat

import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.core.create.bean.CreateRecordBean
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * verifyWord sends its map as the request body, so its keys are whatever the caller puts in.
 * getDeleteAICreate repeats the ids query key once per array element, as in ids=1&ids=2.
 * getUnpayOrder is the only GET.
 */
interface ChatService {

    /**
     * 敏感词汇
     */
    @POST("chat/verifyWord")
    suspend fun verifyWord(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    /**
     * 获取用户限制次数
     */
    @POST("chat/getLimitCount")
    suspend fun getLimitCount(@Header("token") token: String): BodyResult<CountLimitBean>

    /**
     * 发送违规情况
     */
    @POST("chat/sendViolationInfo")
    suspend fun sendViolationInfo(@Header("token") token: String): BodyResult<ViolationInfoBean>

    /**
     * 获取聊天间的走马灯
     */
    @POST("chat/getChatMarquee")
    suspend fun getChatMarquee(@Header("token") token: String): BodyResult<ChatMarqueeBean>

    /**
     * 检查是否有未支付的订单
     */
    @GET("chat/getUnpayOrder")
    suspend fun getUnpayOrder(@Header("token") token: String): BodyResult<UnPayBean>


    /**
     * 获取热门提问
     */
    @POST("chat/getHotWords")
    suspend fun getHotWords(@Header("token") token: String): BodyResult<HotWordBean>

    /**
     * 获取AI创作类型
     */
    @POST("chat/getAICreateTypes")
    suspend fun getAICreateTypes(@Header("token") token: String): BodyResult<CreateTypeBean>

    /**
     * 根据类型查询AI创作列表
     */
    @POST("chat/getAICreateListsByType")
    suspend fun getAICreateListsByType(@Header("token") token: String, @Query("id") id: Int): BodyResult<CreateBean>

    /**
     * AI创作详情查询
     */
    @POST("chat/getAICreateItems")
    suspend fun getAICreateItems(@Header("token") token: String, @Query("id") id: Int): BodyResult<CreateDetailBean>

    /**
     * 查询用户AI创作记录
     */
    @POST("chat/getUserAICreateLists")
    suspend fun getUserAICreateLists(@Header("token") token: String): BodyResult<CreateRecordBean>

    /**
     * 删除AI创作记录（ids=1&ids=2）
     */
    @POST("chat/deleteAICreate")
    suspend fun getDeleteAICreate(@Header("token") token: String, @Query("ids") ids: IntArray): NoBodyResult
}
