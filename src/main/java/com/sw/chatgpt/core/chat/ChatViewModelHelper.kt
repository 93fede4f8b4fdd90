/*
 * Connects a chat screen's ViewModel results to its list adapter, input box and scroll view, with
 * every observer registered once in the constructor for the life of the given owner. A send moves
 * through the observers in order: a checked message is stored as a user entry; unless it is
 * sensitive, an AI entry is then added; adding that entry starts a stream, and each stream result
 * redraws and saves that row. Loads replace the whole list, and almost every change ends with a
 * scroll to the bottom.
 */
package com.sw.chatgpt.core.chat

import android.content.Context
import android.text.TextUtils
import android.widget.EditText

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.R
import com.sw.chatgpt.core.chat.adapter.ChatAdapter
import com.sw.chatgpt.core.chat.dialog.BannedAlertDialog
import com.sw.chatgpt.core.chat.dialog.SensitiveAlertDialog
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.util.DialogHelper

/**
 * All work happens in init, and the observers capture the constructor parameters directly; the
 * context must be a BaseActivity, because several observers cast it to one before showing dialogs.
 */
class ChatViewModelHelper(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    adapter: ChatAdapter,
    viewModel: ChatViewModel,
    type: Int,
    svMain: NestedScrollView,
    rvChatMain: RecyclerView,
    editText: EditText,
    question: String,
    answer: String
) {

    init {
        //载入聊天记录，处理未回答完成的数据；没有记录时添加自动问答
        viewModel.allChatAIInfoNoThinkingResult.observe(lifecycleOwner) {
            // When there is history, each entry is repaired in place, and then the whole list
            // replaces the adapter's data.
            if (it != null && it.size > 0) {//之前有缓存，且未正常加载完成的数据
                for (index in 0 until it.size) {//更新未正常回复完成的数据
                    // Selection flags are reset on every load, so no entry comes back checked.
                    it[index].check = false
                    it[index].showCheck = false
                    // An entry still marked thinking was left mid-answer; it is closed, its
                    // content is replaced with a fixed message and it is saved, so it no longer
                    // shows as loading.
                    if (it[index].isThinking){
                        it[index].isThinking = false
                        it[index].content = "\u62b1\u6b49\uff0c\u5728\u6211\u56de\u7b54\u4e4b\u524d\uff0c\u60a8\u9000\u51fa\u4e86\u5f53\u524d\u9875\u9762\uff0c\u5bfc\u81f4\u65e0\u6cd5\u4e3a\u60a8\u89e3\u7b54\uff0c\u8bf7\u91cd\u8bd5"
                        viewModel.updateAiInfo(context,it[index])
                    }
                    // Takes the question from the entry just before. This relies on every AI entry
                    // directly following its user entry; a first entry has none and keeps its own.
                    if (index > 0 && TextUtils.isEmpty(it[index].question) && it[index].isAi){
                        // For example, a user entry with content "hi" followed by an AI entry with
                        // an empty question gives that AI entry the question "hi", which is then
                        // saved.
                        it[index].question = it[index-1].content
                        viewModel.updateAiInfo(context,it[index])
                    }
                }
                adapter.setNewInstance(it.toMutableList())
                scrollBottom(svMain, rvChatMain)
            }else {
                // When history is empty or null and type is above -1, a canned exchange is stored:
                // a user entry holding question, then an AI entry holding answer; for type -1 or
                // lower nothing is added.
                if (type>-1) {
                    viewModel.addAutoUserChatInfo(context,
                        ChatAIInfoBean(
                            0L,
                            false,
                            type,
                            false,
                            question,
                            true,
                            false,
                            SpUser.getUserInfo().wxId,
                            false,
                            "",
                            false,
                            false
                        )
                    )
                    viewModel.addAiAutoChatInfo(context,
                        ChatAIInfoBean(
                            0L,
                            false,
                            type,
                            true,
                            answer,
                            true,
                            false,
                            SpUser.getUserInfo().wxId,
                            true,
                            question,
                            false,
                            false
                        )
                    )
                }
                scrollBottom(svMain, rvChatMain)
            }
        }
        //自动回复用户
        viewModel.addUserAutoInfoResult.observe(lifecycleOwner) {
            if (it != null) {
                editText.setText("")
                adapter.addData(it)
                scrollBottom(svMain, rvChatMain)
            }
        }
        //自动回复ai
        viewModel.addAiAutoInfoResult.observe(lifecycleOwner) {
            if (it != null) {
                adapter.addData(it)
                val position = adapter.data.size - 1
                scrollBottom(svMain, rvChatMain)
                // The AI entry is rebuilt with its stored id, content and question and differs
                // from the seeded AI entry only in the ninth argument (true there, false here);
                // position is the index of the row just appended, and the last argument runs from
                // 1000 to 3000 in steps of 100, so a roll of 17 gives 1700.
                viewModel.updateAiAutoInfo(
                    context,
                    ChatAIInfoBean(
                        it.id,
                        false,
                        type,
                        true,
                        it.content,
                        true,
                        false,
                        SpUser.getUserInfo().wxId,
                        false,
                        it.question,
                        false,
                        false
                    ), position, (10..30).random() * 100L
                )
            }
        }
        //自动回复ai
        viewModel.updateAiAutoInfoResult.observe(lifecycleOwner) {
            if (it != null) {
                // The result's bean replaces the item outright, and a null bean throws here;
                // adapter rows also count header views, so data index 2 with one header is row 3.
                adapter.data[it.position] = it.bean!!
                adapter.notifyItemChanged(it.position + adapter.headerLayoutCount)
                scrollBottom(svMain, rvChatMain)
            }
        }
        //全部聊天记录
        viewModel.allChatAIInfoResult.observe(lifecycleOwner) {
            if (it != null && it.size > 0) {
                for (index in 0 until it.size) {//补全ai回答缺失的问题
                    // This is the same question backfill as on first load, but thinking entries
                    // and selection flags are left as they are.
                    if (index > 0 && TextUtils.isEmpty(it[index].question) && it[index].isAi){
                        it[index].question = it[index-1].content
                        viewModel.updateAiInfo(context,it[index])
                    }
                }
                adapter.setNewInstance(it.toMutableList())
                scrollBottom(svMain, rvChatMain)
            }else {
                adapter.setNewInstance(it?.toMutableList())
                scrollBottom(svMain, rvChatMain)
            }
        }
        //用户信息
        viewModel.addUserInfoResult.observe(lifecycleOwner) {
            if (it != null) {
                editText.setText("")
                adapter.addData(it)
                scrollBottom(svMain, rvChatMain)
                // A sensitive user entry stays visible but gets no AI entry, so no answer is
                // requested for it.
                if (it.isSensitive) return@observe
                //给ai添加相同数据
                viewModel.addAiChatInfo(context,
                    ChatAIInfoBean(
                        0L,
                        false,
                        type,
                        true,
                        it.content,
                        true,
                        false,
                        SpUser.getUserInfo().wxId,
                        true,
                        it.content,
                        false,
                        false
                    )
                )
            }
        }
        //ai信息
        viewModel.addAiInfoResult.observe(lifecycleOwner) {
            if (it != null) {
                adapter.addData(it)
                scrollBottom(svMain, rvChatMain)
                // The new AI entry is the last item, so its index is size - 1; a type above -1
                // streams through the assistant call with that type, and -1 or lower uses the
                // plain chat call.
                if (type>-1){
                    viewModel.sendStreamAssistantMsg(adapter.data.size - 1, adapter, type)
                }else{
                    viewModel.sendStreamChatMsg(adapter.data.size - 1, adapter)
                }
            }
        }
        //结果回复
        viewModel.sendStreamChatMsgResult.observe(lifecycleOwner) {
            if (it != null) {
                // Result code -3 opens the membership dialog with type 1 and skips the row refresh
                // and the save.
                if (it.resultCode==-3){
                    VIPDialogHelper.openVip(context as BaseActivity,1)
                    return@observe
                }
                // Passing the content view id as a payload lets the adapter rebind only that text
                // while streaming; the current item is also saved on each result.
                adapter.notifyItemChanged(it.position + adapter.headerLayoutCount,R.id.tv_ai_content)
                viewModel.updateAiInfo(context, adapter.data[it.position])
                scrollBottom(svMain, rvChatMain)
            }
        }
        //结果回复
        viewModel.sendStreamChatMsgFinalResult.observe(lifecycleOwner) {
            if (it != null) {
                adapter.notifyItemChanged(it.position + adapter.headerLayoutCount)
                viewModel.updateAiInfo(context, adapter.data[it.position])
                scrollBottom(svMain, rvChatMain)
            }
        }
        //结果回复
        viewModel.sendStreamAssistantMsgResult.observe(lifecycleOwner) {
            if (it != null) {
                // This handles -3 the same way as the chat stream, but passes type 3 to the
                // dialog.
                if (it.resultCode==-3){
                    VIPDialogHelper.openVip(context as BaseActivity,3)
                    return@observe
                }
                adapter.notifyItemChanged(it.position + adapter.headerLayoutCount)
                viewModel.updateAiInfo(context, adapter.data[it.position])
                scrollBottom(svMain, rvChatMain)
            }
        }
        viewModel.sendStreamAssistantMsgFinalResult.observe(lifecycleOwner) {
            if (it != null) {
                adapter.notifyItemChanged(it.position + adapter.headerLayoutCount)
                viewModel.updateAiInfo(context, adapter.data[it.position])
                scrollBottom(svMain, rvChatMain)
            }
        }
        //生成错误弹窗
        viewModel.sendViolationInfoResult.observe(lifecycleOwner) {
            if (it != null) {
                // A non-empty violation end time shows the banned dialog, and an empty or null one
                // shows the sensitive-content dialog.
                if (!TextUtils.isEmpty(it.violationEndTime)) {// 封号
                    DialogHelper.show(
                        context as BaseActivity,
                        BannedAlertDialog()
                    )
                } else {// 违规
                    DialogHelper.show(
                        context as BaseActivity,
                        SensitiveAlertDialog()
                    )
                }
            }
        }
        //单个删除
        viewModel.deleteChatInfoResult.observe(lifecycleOwner) {
            if (it){
                // After a delete, the whole list is reloaded for this type and arrives through the
                // all-records observer, which replaces the adapter data.
                viewModel.getAllChatAIInfoByType(context, type)
                scrollBottom(svMain, rvChatMain)
            }
        }
        //敏感词检测
        viewModel.thirdPartySensitiveCheckResult.observe(lifecycleOwner){
            if (it!=null)viewModel.addUserChatInfo(context, it)
        }
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so newly added rows are
     * measured; the target is the full list height, which the scroll view clamps to its own range.
     */
    fun scrollBottom(svMain: NestedScrollView, rvChatMain: RecyclerView) {
        svMain.post {
            svMain.scrollTo(0, rvChatMain.height)
        }
    }

}
