package com.sw.chatgpt.core.user

import android.content.Context
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.event.RefreshChatEvent

/**
 * Implements (LoginBean) -> Unit, so an instance can be passed wherever a login callback of that
 * type is expected.
 */
class LoginSuccessHandler(private val context: Context,private val viewModel: UserCenterViewModel) :
    (LoginBean) -> Unit {
    override fun invoke(p1: LoginBean) {
        SpUser.saveUserInfo(
            UserInfoEntity(
                p1.wxId,
                p1.name,
                p1.imgUrl,
                p1.appId,
                p1.type,
                p1.wordCount,
                p1.status,
                p1.outDate,
                p1.countLimit,
                p1.userId
            )
        )
        SpUser.token = p1.token
        SpUser.setStatus(p1.status)
        SpUser.setOutDate(p1.outDate)
        SpUser.setWordCount(p1.wordCount)
        SpUser.setCountLimit(p1.countLimit)
        SpUser.setAiLimit(p1.aiLimit)
        SpUser.setAssistLimit(p1.assistLimit)
        SpUser.setAlertCount(p1.violationCount)
        SpUser.setAlertStartTime(p1.violationStartTime)
        SpUser.setAlertEndTime(p1.violationEndTime)

        // Posted only after every SpUser field is stored, so subscribers read the new account
        // state.
        EventBusHelper.post(RefreshChatEvent())

        BindPlatformInfoHelper.bindInfo(context, SpUser.token)

        // Set last, after storage, the event and platform binding.
        viewModel.isLogin.value = true
    }

}
