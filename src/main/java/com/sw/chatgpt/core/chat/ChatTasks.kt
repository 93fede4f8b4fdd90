/*
 * Top-level tasks that ChatViewModel calls: backend requests sent with the stored token, an
 * encrypted content check, debug logging for finished requests, DAO writes that publish into the
 * view model's LiveData, and the sensitive-word download. The DAO tasks run the database call on
 * IO and then set LiveData on the caller's dispatcher, so they need a Main coroutine. Insert,
 * update and delete failures are logged rather than thrown, while CancellationException is
 * rethrown so coroutine cancellation keeps working.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.silas.toast.ToastUtil
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.NoBodyResult
import com.sw.chatgpt.bean.SensitiveBean
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.bean.ChatInfoBean
import com.sw.chatgpt.core.chat.bean.ChatMarqueeBean
import com.sw.chatgpt.core.chat.bean.CountLimitBean
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.chat.bean.ViolationInfoBean
import com.sw.chatgpt.core.main.chat.bean.HotWordBean
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.ChatAiInfoDao
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.http.RetrofitUtils
import com.sw.chatgpt.util.Base64Util
import com.sw.chatgpt.util.SensitiveWordUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

// ChatViewModel 的请求、收尾与数据库任务（ChatViewModel 里直接调用）

private const val TAG = "ChatTasks"

/** sensitiveCheckTask 把传输失败换成这条消息，sensitiveCheckFailure 据此区分“网络失败”与“审核不通过” */
private const val NET_ERROR = "网络异常，请重试"

private fun service() = RetrofitUtils.getService(ChatService::class.java)

/**
 * The token is an empty string when none has been stored.
 */
suspend fun hotWordsTask(): BodyResult<HotWordBean> = service().getHotWords(SpUser.getToken())

suspend fun violationInfoTask(): BodyResult<ViolationInfoBean> = service().sendViolationInfo(SpUser.getToken())

suspend fun chatMarqueeTask(): BodyResult<ChatMarqueeBean> = service().getChatMarquee(SpUser.getToken())

suspend fun limitCountTask(): BodyResult<CountLimitBean> = service().getLimitCount(SpUser.getToken())

suspend fun unPayOrderTask(): BodyResult<UnPayBean> = service().getUnpayOrder(SpUser.getToken())

/** 第三方审核：命中时后端回 resultCode != 200 和 resultMsg；网络/解析异常换成 NET_ERROR */
suspend fun sensitiveCheckTask(bean: ChatAIInfoBean): NoBodyResult = try {
    // The content is wrapped as JSON and encrypted first, so a missing crypto.key property also
    // ends up in the catch below as NET_ERROR.
    val map = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf("content" to bean.content)))
    service().verifyWord(SpUser.getToken(), map)
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Log.w(TAG, "verifyWord failed", e)
    // -1 is not 200, so BaseViewModel.launchNoResultBody treats this as a failure; the fixed
    // message is what sensitiveCheckFailure compares against.
    NoBodyResult().apply { resultCode = -1; resultMsg = NET_ERROR }
}

/** 审核不通过：按本地命中处理（上报违规 + 标记敏感的用户气泡，不请求回答）；网络失败只提示 */
fun sensitiveCheckFailure(bean: ChatAIInfoBean, vm: ChatViewModel, error: String) {
    // Compared by content: any error text equal to NET_ERROR takes this branch.
    if (error == NET_ERROR) {
        ToastUtil.show(NET_ERROR)
        return
    }
    // The caller's bean is marked before the LiveData update, so observers receive it already
    // flagged.
    bean.isSensitive = true
    vm.sendViolationInfo()
    vm.thirdPartySensitiveCheckResult.value = bean
}

private fun finished(name: String) {
    Log.d(TAG, "$name finished")
}
fun hotWordsFinished() = finished("getHotWords")
fun violationFinished() = finished("sendViolationInfo")
fun chatMarqueeFinished() = finished("getChatMarquee")
fun limitCountFinished() = finished("getLimitCount")
fun sensitiveCheckFinished() = finished("verifyWord")
fun unPayOrderFinished() = finished("getUnpayOrder")

/** DAO 在 IO 线程执行，返回后（调用方在 Main）再设置 LiveData */
private suspend fun <R> dao(context: Context, work: (ChatAiInfoDao) -> R): R =
    withContext(Dispatchers.IO) { work(AiInfoDatabase.getInstance(context).chatAiInfoDao()) }

/** 插入并把生成的 id 写回 bean；失败返回 false */
private suspend fun insert(context: Context, bean: ChatAIInfoBean): Boolean = try {
    // The DAO's insert result becomes bean.id, so the same bean carries its stored id into later
    // update or delete calls.
    bean.id = dao(context) { it.insert(bean) }
    true
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Log.e(TAG, "insert failed", e)
    false
}

suspend fun addAutoUserChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    // After a failed insert no LiveData is set, so observers hear nothing about this bean.
    if (insert(context, bean)) vm.addUserAutoInfoResult.value = bean
}

suspend fun addAiAutoChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    if (insert(context, bean)) vm.addAiAutoInfoResult.value = bean
}

suspend fun addUserChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    if (insert(context, bean)) vm.addUserInfoResult.value = bean
}

suspend fun addAiChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    if (insert(context, bean)) vm.addAiInfoResult.value = bean
}

/** 自动回答：先等 delay 毫秒（模拟输入），再保存并替换列表中的那一行 */
suspend fun updateAiAutoInfoTask(delay: Long, context: Context, bean: ChatAIInfoBean, position: Int, vm: ChatViewModel) {
    // Fully qualified because the parameter named delay hides the function. Cancellation during
    // the wait skips both the save and the list update.
    kotlinx.coroutines.delay(delay)
    // A failed save is only logged; the list row is replaced regardless.
    updateAiInfoTask(context, bean)
    vm.updateAiAutoInfoResult.value = ChatInfoBean(position, bean)
}

suspend fun updateAiInfoTask(context: Context, bean: ChatAIInfoBean) {
    try {
        dao(context) { it.update(bean) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "update failed", e)
    }
}

suspend fun deleteChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    vm.deleteChatInfoResult.value = try {
        // true when at least one row was deleted; false when none matched or the call threw.
        dao(context) { it.delete(bean) } > 0
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(TAG, "delete failed", e)
        false
    }
}

/** 下载并初始化敏感词库（在调用方开的线程里运行） */
fun getWordTask(client: OkHttpClient, request: Request): () -> Unit = {
    try {
        val data = client.newCall(request).execute().body?.string()
        if (data != null) {
            val bean = Gson().fromJson(data, SensitiveBean::class.java)
            val words = HashSet<String>()
            // Both parses run before anything is saved, so malformed data leaves the previously
            // stored words and flag untouched. The set also drops duplicate words.
            words.addAll(Gson().fromJson(Base64Util.decodeBase64(bean.data), Array<String>::class.java))
            SpSensitiveWord.words = data
            SensitiveWordUtil.init(words)
            // Set last, so true means storing and initialising both finished.
            SpSensitiveWord.wordsInit = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
