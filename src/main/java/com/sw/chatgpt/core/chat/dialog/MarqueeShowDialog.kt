/*
 * Dialog on the shared simple layout that first shows a loading text, then fetches the
 * announcement itself in a main-thread coroutine. It replaces the text with the content, the
 * backend message or a fixed failure line.
 */
package com.sw.chatgpt.core.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.ChatService
import com.sw.chatgpt.http.RetrofitUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 公告：打开时自己拉取走马灯内容
 */
class MarqueeShowDialog : DialogFragment() {

    /**
     * Created once per dialog instance and cancelled in onDestroyView without being recreated, so
     * a later launch on a rebuilt view would not run.
     */
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_simple, container, false)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_title).text = "公告"
        val content = ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_content)
        content.text = "加载中…"
        ViewCompat.requireViewById<TextView>(view, R.id.tv_dialog_confirm).apply {
            text = "关闭"
            setOnClickListener { dismiss() }
        }
        scope.launch {
            content.text = try {
                val result = RetrofitUtils.getService(ChatService::class.java).getChatMarquee(SpUser.getToken())
                // With code 200 but no body, or a failure without a message, the value is null and
                // the TextView shows empty text.
                if (result.resultCode == 200) result.resultBody?.content else result.resultMsg
            } catch (e: Exception) {
                "公告获取失败，请稍后重试"
            }
        }
        return view
    }

    override fun onDestroyView() {
        scope.cancel()
        super.onDestroyView()
    }
}
