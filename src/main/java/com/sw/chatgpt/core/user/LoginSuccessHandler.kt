/*
 * Stores a successful login result in SpUser, then posts a RefreshChatEvent, binds platform info
 * with the token just saved, and finally sets the view model's isLogin to true. Because the class
 * is a (LoginBean) -> Unit, an instance can be passed wherever a login callback function is
 * expected.
 */
package com.sw.chatgpt.core.user

import android.content.Context
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.event.RefreshChatEvent

class LoginSuccessHandler(private val context: Context,private val viewModel: UserCenterViewModel) :
    (LoginBean) -> Unit {
    override fun invoke(loginBean: LoginBean) {
        SpUser.saveUserInfo(
            UserInfoEntity(
                loginBean.wxId,
                loginBean.name,
                loginBean.imgUrl,
                loginBean.appId,
                loginBean.type,
                loginBean.wordCount,
                loginBean.status,
                loginBean.outDate,
                loginBean.countLimit,
                loginBean.userId
            )
        )
        // The token must be stored before bindInfo below, because that call reads SpUser.token and
        // not the bean.
        SpUser.token = loginBean.token
        SpUser.setStatus(loginBean.status)
        SpUser.setOutDate(loginBean.outDate)
        SpUser.setWordCount(loginBean.wordCount)
        SpUser.setCountLimit(loginBean.countLimit)
        SpUser.setAiLimit(loginBean.aiLimit)
        SpUser.setAssistLimit(loginBean.assistLimit)
        SpUser.setAlertCount(loginBean.violationCount)
        SpUser.setAlertStartTime(loginBean.violationStartTime)
        SpUser.setAlertEndTime(loginBean.violationEndTime)

        EventBusHelper.post(RefreshChatEvent())

        BindPlatformInfoHelper.bindInfo(context, SpUser.token)

        // This is set last, so by the time isLogin turns true the storage writes, the event and
        // the binding call have all run.
        viewModel.isLogin.value = true
    }

}
