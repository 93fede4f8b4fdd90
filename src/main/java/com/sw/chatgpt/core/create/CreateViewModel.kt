/*
 * Backs the AI creation screens. Each query, the delete call, the violation report and the notice
 * lookup go through the Retrofit ChatService with the stored token, and each result goes to its
 * own LiveData, which gets null or false on failure. getWord fetches the sensitive word list on a
 * plain thread and feeds SensitiveWordUtil. sendAiCreate opens a server-sent event stream and
 * hands chunks, then a true or false end flag, to the main thread. The first chunk of a stream can
 * trigger getLimitCount, which saves the limits in SpUser and broadcasts a LimitCountEvent.
 */
package com.sw.chatgpt.core.create

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.silas.log.KLog
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.base.mvvm.BaseViewModel
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chatgpt.bean.SensitiveBean
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.ChatService
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.StreamTextBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.core.create.bean.CreateRecordBean
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.core.main.create.bean.CreateTypeBean
import com.sw.chatgpt.event.LimitCountEvent
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.SensitiveWordUtil
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class CreateViewModel : BaseViewModel() {

    /**
     * The stream callbacks use this handler to set LiveData values, because setValue must be
     * called on the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    // Streams still running when the screen goes are cancelled in onCleared.
    private val eventSources = ArrayList<EventSource>()

    //获取AI创作类型
    val getAICreateTypeResult = MutableLiveData<CreateTypeBean?>()

    //根据类型查询AI创作列表
    val getAICreateListsByTypeResult = MutableLiveData<CreateBean?>()

    //AI创作详情查询
    val getAICreateItemsResult = MutableLiveData<CreateDetailBean?>()

    //查询用户AI创作记录表
    val getUserAICreateListsResult = MutableLiveData<CreateRecordBean?>()

    //删除AI创作历史记录
    val getDeleteAICreateResult = MutableLiveData<Boolean?>()

    //发送违规信息
    val sendViolationInfoResult = MutableLiveData<ViolationInfoBean?>()

    //查询公告消息
    val getChatMarqueeResult = MutableLiveData<ChatMarqueeBean?>()

    //流式消息
    val sendStreamMsgResult = MutableLiveData<StreamTextBean?>()

    //流式消息结束（true：正常关闭，false：失败）
    val sendStreamFinalResult = MutableLiveData<Boolean?>()

    //查询剩余提问次数
    val getLimitCountResult = MutableLiveData<CountLimitBean?>()

    //初始化屏蔽词
    fun getWord() {
        // A new client is built on every call, and nothing keeps it afterwards.
        val okHttpClient = OkHttpClient()
        //创建一个Request
        val request: Request = Request.Builder().url("https://word-source.example/static/word/word.json").build()
        // execute() blocks, so the download runs on a new thread and never on the caller's thread.
        thread {
            try {
                // A null body leaves everything unchanged. A non-null body that is not the
                // expected JSON makes the parse below throw, and the catch at the end takes it.
                val data: String? = okHttpClient.newCall(request).execute().body?.string()
                if (data != null) {
                    //初始化
                    // The HashSet drops duplicate words.
                    val words = HashSet<String>()
                    // The response wraps a Base64 data field. Decoded, that field is itself a JSON
                    // array of strings.
                    val bean: SensitiveBean = Gson().fromJson(data, SensitiveBean::class.java)
                    val split: Array<String> = Gson().fromJson(
                        Base64Util.decodeBase64(bean.data), Array<String>::class.java
                    )
                    for (word in split) {
                        words.add(word)
                    }
                    // Stored only once it parses, so an error page keeps the list stored before.
                    SpSensitiveWord.words = data
                    // wordsInit is set only after SensitiveWordUtil has its words, so code that
                    // checks the flag finds the filter already loaded.
                    SensitiveWordUtil.init(words)
                    SpSensitiveWord.wordsInit = true
                }
            } catch (e: Exception) {
                // Any network or parse error only prints the trace. The stored list and the flag
                // keep their earlier values.
                e.printStackTrace()
            }
        }
    }

    //发送违规信息
    fun sendViolationInfo() {
        // The success handler writes the violation count, start time and end time into SpUser
        // before it publishes. Observers of sendViolationInfoResult can therefore read the new
        // alert values from SpUser at once.
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).sendViolationInfo(SpUser.getToken())
            }, {
                SpUser.setAlertCount(it.violationCount)
                SpUser.setAlertStartTime(it.violationStartTime)
                SpUser.setAlertEndTime(it.violationEndTime)
                sendViolationInfoResult.value = it
            }, {
                sendViolationInfoResult.value = null
            }, {
            }, false
        )
    }


    //查询公告消息
    fun getChatMarquee() {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getChatMarquee(SpUser.getToken())
            }, {
                getChatMarqueeResult.value = it
            }, {
                getChatMarqueeResult.value = null
            }, {
            }, false
        )
    }

    //发送流式消息
    fun sendAiCreate(content: String, id: Int) {
        //发送请求
        try {
            // The read timeout applies to each read, so a stream that goes quiet for more than two
            // minutes ends through onFailure.
            val client = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(2, TimeUnit
                .MINUTES).writeTimeout(2, TimeUnit
                .MINUTES).build()
            // This flag is captured by the listener and only onEvent touches it, so the limit
            // check runs at most once per stream.
            var isStart = false
            //请求体
            val map = HashMap<String, Any>()
            map["content"] = content
            map["id"] = id
            // The map becomes a JSON object with content and id. That JSON string goes through
            // encryptMap, and the result is serialized to JSON again to form the body.
            val body: RequestBody = Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val request = Request.Builder()
                .url("https://api-host.example/miniapp/chat/stream/aiCreateNew")//请求接口
                .header("Accept", "text/event-stream")
                .addHeader(
                    "token", SpUser.getToken()
                )
                .post(body).build()
            // newEventSource starts the request at once. The source stays in the list until
            // onCleared cancels it, including after it has closed.
            eventSources += EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
                override fun onEvent(
                    eventSource: EventSource, id: String?, type: String?, data: String
                ) {
                    super.onEvent(eventSource, id, type, data)
                    KLog.e("Error - onEvent:${data}")
                    // Each data payload is parsed on its own as one StreamTextBean chunk.
                    val bean = Gson().fromJson<StreamTextBean>(data, StreamTextBean::class.java)
                    if (!isStart) {
                        isStart = true

                        // The count is refreshed only when status is 1 and the AI limit is
                        // still positive.
                        if (SpUser.getStatus() == 1 && SpUser.getAiLimit() > 0) {
                            //更新剩余次数

                            getLimitCount()

                        }
                    }
                    //回调结果：逐块交给主线程（postValue 会合并未送达的块，页面只拼接收到的块）
                    main.post { sendStreamMsgResult.value = bean }
                }

                // Handlers posted to the same Looper run in order, so this end flag reaches
                // observers after every chunk posted before it.
                override fun onClosed(eventSource: EventSource) {
                    KLog.e("Error - onClosed:")
                    // The listener runs on an OkHttp thread, so results go through the main handler,
                    // after the chunks. true marks a normal close and false a failure; either one
                    // ends the stream.
                    main.post { sendStreamFinalResult.value = true }
                    super.onClosed(eventSource)
                }

                // t and response may both be null. The log line then shows null for the message.
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    KLog.e("Error - Failure:" + t?.message)
                    main.post { sendStreamFinalResult.value = false }
                    super.onFailure(eventSource, t, response)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //查询剩余提问次数
    fun getLimitCount() {
        // The success handler saves all three limits in SpUser before posting LimitCountEvent, so
        // receivers of the event read the new counts. It then publishes the bean.
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getLimitCount(SpUser.getToken())
            }, {
                SpUser.setCountLimit(it.countLimit)
                SpUser.setAiLimit(it.aiLimit)
                SpUser.setAssistLimit(it.assistLimit)
                EventBusHelper.post(LimitCountEvent())
                getLimitCountResult.value = it
            }, {
                getLimitCountResult.value = null
            }, {

            }, false
        )
    }

    //获取AI创作类型
    fun getAICreateTypes() {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getAICreateTypes(SpUser.getToken())
            }, {
                getAICreateTypeResult.value = it
            }, {
                getAICreateTypeResult.value = null
            }, {
            }, false
        )
    }

    //根据类型查询AI创作列表
    fun getAICreateListsByType(id: Int) {
        // The list is filtered in place, so bean.list must be a mutable list. A null list is
        // published unchanged.
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getAICreateListsByType(SpUser.getToken(), id)
            }, { bean ->
                bean.list?.let {
                    if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                        //过滤
                        for (i in it.size - 1 downTo 0) {
                            if (TextUtils.equals("论文", it[i].title)) {
                                it.removeAt(i)
                            }
                        }
                    } else {
                        // For the other channel value, two titles are dropped, and only while
                        // AdConfig.OPEN_AD is false. Any other channel gets the list untouched.
                        if (!AdConfig.OPEN_AD && TextUtils.equals("bytedance", ChannelHelper.getChannel())) {
                            //过滤
                            for (i in it.size - 1 downTo 0) {
                                if (TextUtils.equals("论文", it[i].title) || TextUtils.equals("作文", it[i].title)) {
                                    it.removeAt(i)
                                }
                            }
                        }
                    }
                }
                getAICreateListsByTypeResult.value = bean
            }, {
                getAICreateListsByTypeResult.value = null
            }, {
            }, false
        )
    }

    //AI创作详情查询
    fun getAICreateItems(id: Int) {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getAICreateItems(SpUser.getToken(), id)
            }, {
                getAICreateItemsResult.value = it
            }, {
                getAICreateItemsResult.value = null
            }, {
            }, false
        )
    }

    //查询用户AI创作记录表
    fun getUserAICreateLists() {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getUserAICreateLists(SpUser.getToken())
            }, {
                getUserAICreateListsResult.value = it
            }, {
                getUserAICreateListsResult.value = null
            }, {
            }, false
        )
    }

    //删除AI创作历史记录
    fun getDeleteAICreate(ids: IntArray) {
        // The delete call returns no result body, so the handlers only publish true or false.
        launchNoResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getDeleteAICreate(SpUser.getToken(), ids)
            }, {
                getDeleteAICreateResult.value = true
            }, {
                getDeleteAICreateResult.value = false
            }, {
            }, false
        )
    }

    /**
     * Every stream opened by sendAiCreate is cancelled before the base cleanup runs.
     */
    override fun onCleared() {
        eventSources.forEach { it.cancel() }
        super.onCleared()
    }

}
