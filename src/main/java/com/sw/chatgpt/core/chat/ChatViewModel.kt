/*
 * Backs the chat screen with LiveData results from three kinds of work: server calls run through
 * the base class's launch helpers with success, failed and finally callbacks; chat-history reads
 * and writes on the local database, launched in viewModelScope; and two server-sent-event streams
 * that write the reply straight into a ChatAdapter row. The stream methods read the row's content
 * as the prompt and then clear it, so the caller must put the user's text into
 * adapter.data[position] first. Every open stream is kept in eventSources so that it can be
 * cancelled when the view model is cleared.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.silas.log.KLog
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.bean.ChatInfoBean
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.StreamTextBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.event.LimitCountEvent
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class ChatViewModel : BaseViewModel() {
    // Streams still running when the screen goes are cancelled in onCleared.
    private val eventSources = ArrayList<EventSource>()
    val getHotWordsResult = MutableLiveData<HotWordBean>()
    /**
     * On failure the result is set to null rather than left unchanged, so observers of
     * getHotWordsResult must handle a null value.
     */
    fun getHotWords() {
        launchOnlyResultBody(
            block = { hotWordsTask() },
            success = { getHotWordsResult.value = it },
            failed = { getHotWordsResult.value = null },
            finally = { hotWordsFinished() },
            false)
    }

    val sendViolationInfoResult = MutableLiveData<ViolationInfoBean>()
    fun sendViolationInfo() {
        // The violation count and its start and end times are saved to SpUser before the LiveData
        // is set, so an observer that reads SpUser on the change already sees the new values.
        launchOnlyResultBody(
            block = { violationInfoTask() },
            success = {
                SpUser.setAlertCount(it.violationCount)
                SpUser.setAlertStartTime(it.violationStartTime)
                SpUser.setAlertEndTime(it.violationEndTime)
                sendViolationInfoResult.value = it
            },
            failed = { sendViolationInfoResult.value = null },
            finally = { violationFinished() },
            false)
    }

    val getChatMarqueeResult = MutableLiveData<ChatMarqueeBean>()
    fun getChatMarquee() {
        launchOnlyResultBody(
            block = { chatMarqueeTask() },
            success = { getChatMarqueeResult.value = it },
            failed = { getChatMarqueeResult.value = null },
            finally = { chatMarqueeFinished() },
            false)
    }

    val getLimitCountResult = MutableLiveData<CountLimitBean>()
    fun getLimitCount() {
        // The three limits are saved first, then LimitCountEvent is posted, then the LiveData is
        // set, so both event subscribers and observers read the updated limits. Both stream
        // listeners also call this once per stream, on their first event.
        launchOnlyResultBody(
            block = { limitCountTask() },
            success = {
                SpUser.setCountLimit(it.countLimit)
                SpUser.setAiLimit(it.aiLimit)
                SpUser.setAssistLimit(it.assistLimit)
                EventBusHelper.post(LimitCountEvent())
                getLimitCountResult.value = it
            },
            failed = { getLimitCountResult.value = null },
            finally = { limitCountFinished() },
            false)
    }

    val thirdPartySensitiveCheckResult = MutableLiveData<ChatAIInfoBean>()
    /**
     * On success this republishes the same bean that was passed in, not a server response, so the
     * observer gets back the message that passed the check. The failure path hands the bean, this
     * view model and the error to sensitiveCheckFailure.
     */
    fun thirdPartySensitiveCheck(chatAIInfoBean: ChatAIInfoBean) {
        launchNoResultBody(
            block = { sensitiveCheckTask(chatAIInfoBean) },
            success = { thirdPartySensitiveCheckResult.value = chatAIInfoBean },
            failed = { sensitiveCheckFailure(chatAIInfoBean, this, it) },
            finally = { sensitiveCheckFinished() },
            false)
    }

    val getUnPayOrderResult = MutableLiveData<UnPayBean>()
    fun getUnPayOrder() {
        launchOnlyResultBody(
            block = { unPayOrderTask() },
            success = { getUnPayOrderResult.value = it },
            failed = { getUnPayOrderResult.value = null },
            finally = { unPayOrderFinished() },
            false)
    }

    val allChatAIInfoNoThinkingResult = MutableLiveData<List<ChatAIInfoBean>>()
    /**
     * Rows are filtered by type and the current user's wxId. If the database instance or its DAO
     * is null, the safe calls yield null, so observers see null here just as they do after an
     * exception.
     */
    fun getAllChatAIInfoNoThinkingByType(context: Context, type: Int) {
        viewModelScope.launch {
            try {
                val allChatInfo = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                    ?.getAllChatInfo(type, SpUser.getUserInfo().wxId)
                allChatAIInfoNoThinkingResult.value = allChatInfo
            } catch (e: Exception) {
                allChatAIInfoNoThinkingResult.value = null
            }
        }
    }


    val addUserAutoInfoResult = MutableLiveData<ChatAIInfoBean>()
    /**
     * Runs in viewModelScope, so the insert is cancelled if the view model is cleared before it
     * finishes.
     */
    fun addAutoUserChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            addAutoUserChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    val addAiAutoInfoResult = MutableLiveData<ChatAIInfoBean>()
    fun addAiAutoChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch { addAiAutoChatInfoTask(context, bean, this@ChatViewModel) }
    }

    val updateAiAutoInfoResult = MutableLiveData<ChatInfoBean>()
    /**
     * The delay and position are passed through unchanged to updateAiAutoInfoTask.
     */
    fun updateAiAutoInfo(context: Context, bean: ChatAIInfoBean, position: Int, delay: Long) {
        viewModelScope.launch {
            updateAiAutoInfoTask(delay, context, bean, position, this@ChatViewModel)
        }
    }

    val allChatAIInfoResult = MutableLiveData<List<ChatAIInfoBean>>()
    /**
     * Runs the same query as getAllChatAIInfoNoThinkingByType but posts to a separate LiveData, so
     * the two callers' observers never receive each other's lists.
     */
    fun getAllChatAIInfoByType(context: Context, type: Int) {
        viewModelScope.launch {
            try {
                val allChatInfo = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                    ?.getAllChatInfo(type, SpUser.getUserInfo().wxId)
                allChatAIInfoResult.value = allChatInfo
            } catch (e: Exception) {
                allChatAIInfoResult.value = null
            }
        }
    }

    val addUserInfoResult = MutableLiveData<ChatAIInfoBean>()
    fun addUserChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            addUserChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    val addAiInfoResult = MutableLiveData<ChatAIInfoBean>()
    fun addAiChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch { addAiChatInfoTask(context, bean, this@ChatViewModel) }
    }

    val sendStreamChatMsgResult = MutableLiveData<StreamTextBean>()
    val sendStreamChatMsgFinalResult = MutableLiveData<StreamTextBean>()
    fun sendStreamChatMsg(position: Int, adapter: ChatAdapter) {
        try {
            // This flag is captured by the listener below and is local to each call, so each
            // stream triggers at most one quota refresh.
            var isStart = false
            // A new client is built for every message. The two-minute read timeout applies to each
            // read, so if the stream goes more than two minutes without data, it ends through
            // onFailure.
            val client = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES).writeTimeout(2, TimeUnit.MINUTES).build()
            val map = HashMap<String, Any?>()
            map["content"] = adapter.data[position].content
            // The request body is the encrypted form of the JSON map
            val body = Gson().toJson(
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
            ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val request = Request.Builder().url("https://chat-api.example/miniapp/chat/stream/sendMsg")
                .header("Accept", "text/event-stream").addHeader("token", SpUser.getToken()).post(body)
                .build()
            // The row is emptied before the stream starts so that the appends in onEvent build the
            // reply from nothing.
            adapter.data[position].content = ""
            val eventSourceListener = object : EventSourceListener() {
                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    // OkHttp calls this listener on its own threads, which is why results go out
                    // with postValue and not by setting value.
                    super.onEvent(eventSource, id, type, data)
                    KLog.e("Event - onEvent:$data")
                    val bean: StreamTextBean = Gson().fromJson(data, StreamTextBean::class.java)
                    // Refresh the remaining quota once, on the first streamed event
                    if (!isStart) {
                        isStart = true
                        // The limit is refreshed only when the stored status is 1 and the stored
                        // count limit is above zero.
                        if (SpUser.getStatus() == 1 && SpUser.getCountLimit() > 0) {
                            getLimitCount()
                        }
                    }
                    bean.position = position
                    adapter.data[position].thinking = false
                    adapter.data[position].canSpeaking = false
                    // Result code -3 replaces the whole row with resultMsg. Any other code appends
                    // message to the row; for example, a row holding "Hel" and a message of "lo"
                    // becomes "Hello".
                    if (bean.resultCode == -3) {
                        adapter.data[position].content = bean.resultMsg!!
                    } else {
                        adapter.data[position].content = adapter.data[position].content + bean.message
                    }
                    // postValue can merge rapid posts so that an observer sees only the latest
                    // bean. No text is lost this way, because the full reply builds up in the
                    // adapter row and the bean mainly tells the observer which position to redraw.
                    sendStreamChatMsgResult.postValue(bean)
                }


                // A normal close and a failure both post an otherwise empty bean that carries only
                // the position, and both set canSpeaking back to true, so the final observer
                // cannot tell the two outcomes apart.
                override fun onClosed(eventSource: EventSource) {
                    super.onClosed(eventSource)
                    KLog.e("Close - onClosed:")
                    val bean = StreamTextBean()
                    bean.position = position
                    adapter.data[position].canSpeaking = true
                    sendStreamChatMsgFinalResult.postValue(bean)
                }

                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    super.onFailure(eventSource, t, response)
                    KLog.e("Error - Failure:${t?.message}")
                    val bean = StreamTextBean()
                    bean.position = position
                    adapter.data[position].canSpeaking = true
                    sendStreamChatMsgFinalResult.postValue(bean)
                }
            }
            val factory: EventSource.Factory = EventSources.createFactory(client)
            // newEventSource starts the request at once. The source is stored so that onCleared
            // can cancel it.
            eventSources += factory.newEventSource(request, eventSourceListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val sendStreamAssistantMsgResult = MutableLiveData<StreamTextBean>()
    val sendStreamAssistantMsgFinalResult = MutableLiveData<StreamTextBean>()
    /**
     * Works like sendStreamChatMsg, except that it also sends id = type, calls the assistant
     * endpoint, checks the assist limit instead of the count limit, and posts to its own pair of
     * LiveData.
     */
    fun sendStreamAssistantMsg(position: Int, adapter: ChatAdapter, type: Int) {
        try {
            var isStart = false
            val client = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES).writeTimeout(2, TimeUnit.MINUTES).build()
            val map = HashMap<String, Any?>()
            map["content"] = adapter.data[position].content
            // Inside the listener below, the onEvent parameter named type shadows this method's
            // type, so the outer value is available only here.
            map["id"] = type
            // The request body is the encrypted form of the JSON map
            val body = Gson().toJson(
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
            ).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val request = Request.Builder().url("https://chat-api.example/miniapp/chat/stream/aiAssistant")
                .header("Accept", "text/event-stream").addHeader("token", SpUser.getToken()).post(body)
                .build()
            adapter.data[position].content = ""
            val eventSourceListener = object : EventSourceListener() {
                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    super.onEvent(eventSource, id, type, data)
                    KLog.e("Event - onEvent:$data")
                    val bean: StreamTextBean = Gson().fromJson(data, StreamTextBean::class.java)
                    // Refresh the remaining quota once, on the first streamed event
                    if (!isStart) {
                        isStart = true
                        // The refresh happens only when the stored status is 1 and the assist
                        // limit is above zero.
                        if (SpUser.getStatus() == 1 && SpUser.getAssistLimit() > 0) {
                            getLimitCount()
                        }
                    }
                    bean.position = position
                    adapter.data[position].thinking = false
                    adapter.data[position].canSpeaking = false
                    if (bean.resultCode == -3) {
                        adapter.data[position].content = bean.resultMsg!!
                    } else {
                        adapter.data[position].content = adapter.data[position].content + bean.message
                    }
                    sendStreamAssistantMsgResult.postValue(bean)
                }

                override fun onClosed(eventSource: EventSource) {
                    super.onClosed(eventSource)
                    KLog.e("Close - onClosed:")
                    val bean = StreamTextBean()
                    bean.position = position
                    adapter.data[position].canSpeaking = true
                    sendStreamAssistantMsgFinalResult.postValue(bean)
                }

                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    super.onFailure(eventSource, t, response)
                    KLog.e("Error - Failure:${t?.message}")
                    val bean = StreamTextBean()
                    bean.position = position
                    adapter.data[position].canSpeaking = true
                    sendStreamAssistantMsgFinalResult.postValue(bean)
                }
            }
            val factory: EventSource.Factory = EventSources.createFactory(client)
            eventSources += factory.newEventSource(request, eventSourceListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Publishes no result, so callers are not told whether the update succeeded.
     */
    fun updateAiInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            updateAiInfoTask(context, bean)
        }
    }

    val deleteChatInfoResult = MutableLiveData<Boolean>()
    fun deleteChatInfo(context: Context, bean: ChatAIInfoBean) {
        viewModelScope.launch {
            deleteChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    /**
     * The word list is fetched on a plain thread, not in viewModelScope, so onCleared does not
     * cancel it. getWordTask(client, request) is evaluated on the calling thread, and only the
     * block it returns runs on the new thread.
     */
    fun getWord() {
        val client = OkHttpClient()
        val request = Request.Builder().url("https://static-files.example/static/word/word.json").build()
        thread(start = true, block = getWordTask(client, request))
    }

    override fun onCleared() {
        // Every stream this view model started is cancelled before the base class clears, so no
        // listener keeps writing into the adapter after the screen is gone.
        eventSources.forEach { it.cancel() }
        super.onCleared()
    }

}
