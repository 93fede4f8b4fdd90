/*
 * Checks a user's typed or spoken message before it joins the chat. While a stored ban end time is
 * still in the future, a dialog shows instead. Empty text gets a toast, and text that matches the
 * local sensitive-word list is reported to the view model as a violation but still added as the
 * user's bubble. Clean typed text is added directly when ads are on, or otherwise goes to the view
 * model's third-party check. checkTalk first needs the record-audio permission, then runs the same
 * word check on the text the listen dialog returns.
 */
package com.sw.chatgpt.core.chat

import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.BaseActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.dialog.BannedAlertDialog
import com.sw.chatgpt.core.chat.dialog.StartListenDialog
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.interface_.SingleParameterListener
import com.sw.chatgpt.util.DateUtil
import com.sw.chatgpt.util.DialogHelper
import com.sw.chatgpt.util.SensitiveWordUtil

class ChatInfoCheckHelper(var context: BaseActivity, var viewModel: ChatViewModel) {
    fun checkEdit(type: Int, content: String, question: String) {
        // The stored end time is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into epoch
        // milliseconds and compared with now. For example, an end time one hour ahead leaves a
        // positive difference, so the dialog shows and nothing is sent.
        val alertEndTime = DateUtil.getStringToTimeLong(SpUser.getAlertEndTime(), "yyyy-MM-dd HH:mm:ss")
        // A parsed value of zero or less counts as no ban, and the input passes on to the empty
        // check.
        if (alertEndTime > 0 && alertEndTime - System.currentTimeMillis() > 0L) {
            val dialog = BannedAlertDialog()
            DialogHelper.show(context, dialog)
            return
        }
        if (!TextUtils.isEmpty(content)) {
            //首先判断是否初始化了敏感词库
            if (SpSensitiveWord.getWordsInit()) {
                if (SensitiveWordUtil.contains(content)) {
                    // The violation is reported before the bubble is added. This bean differs from
                    // the clean-text bean only in its second argument, which is true here. The
                    // fifth argument carries the shown text and the tenth carries question
                    // separately.
                    viewModel.sendViolationInfo()
                    //自己的气泡
                    viewModel.addUserChatInfo(
                        context,
                        ChatAIInfoBean(
                            0L,
                            true,
                            type,
                            false,
                            content,
                            true,
                            false,
                            SpUser.getUserInfo().wxId,
                            false,
                            question,
                            false,
                            false
                        )
                    )
                } else {
                    val chatAIInfoBean = ChatAIInfoBean(
                        0L,
                        false,
                        type,
                        false,
                        content,
                        true,
                        false,
                        SpUser.getUserInfo().wxId,
                        false,
                        question,
                        false,
                        false
                    )
                    // With ads open, the bean goes straight to addUserChatInfo. Otherwise
                    // thirdPartySensitiveCheck receives only the bean, without the context, so
                    // what is added next is decided inside the view model.
                    if (AdConfig.OPEN_AD) {
                        viewModel.addUserChatInfo(context, chatAIInfoBean)
                    } else {
                        //通过第三方审核
                        viewModel.thirdPartySensitiveCheck(chatAIInfoBean)
                    }
                }
            } else {
                //本地未初始化，重新获取敏感词库
                ToastUtil.showAtCenter("网络异常，请重试")
                // The word list is fetched again, but the current input is dropped, so the user
                // must send it again once the list is ready.
                viewModel.getWord()
            }
        } else {
            ToastUtil.show("请输入您要查询的内容")
        }
    }

    fun checkTalk(type: Int) {
        // Without the permission, the request is made with code 1001 and the method returns
        // without opening the dialog, so the user has to tap again after granting it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // 权限尚未授予，动态申请权限
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO), 1001)
        } else {
            val dialog = StartListenDialog()
            DialogHelper.show(context, dialog.setListener(object : SingleParameterListener<String> {
                override fun onConfirm(t: String) {
                    // Empty returned text does nothing: there is no toast and no bean. Non-empty
                    // text is used as both the content and the question arguments.
                    if (!TextUtils.isEmpty(t)) {
                        if (SensitiveWordUtil.contains(t)) {
                            viewModel.sendViolationInfo()
                            //自己的气泡
                            viewModel.addUserChatInfo(
                                context,
                                ChatAIInfoBean(
                                    0L,
                                    true,
                                    type,
                                    false,
                                    t,
                                    true,
                                    false,
                                    SpUser.getUserInfo().wxId,
                                    false,
                                    t,
                                    false,
                                    false
                                )
                            )
                        } else {
                            viewModel.addUserChatInfo(
                                context,
                                ChatAIInfoBean(
                                    0L,
                                    false,
                                    type,
                                    false,
                                    t,
                                    true,
                                    false,
                                    SpUser.getUserInfo().wxId,
                                    false,
                                    t,
                                    false,
                                    false
                                )
                            )
                        }
                    }
                }
            }))
        }
    }
}
