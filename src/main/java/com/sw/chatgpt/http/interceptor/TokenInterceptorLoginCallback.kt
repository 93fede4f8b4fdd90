/*
 * Writes a login response into SpUser: the user entity first, then the token and the separately
 * stored limits, counts and alert times. A failed request changes nothing. Text fields fall back
 * to "", while numeric fields are forced non-null.
 */
package com.sw.chatgpt.http.interceptor

import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.http.BodyResult
import com.sw.basiclib.http.ClassCallBack
import com.sw.chatgpt.bean.LoginBean
import okhttp3.Call

class TokenInterceptorLoginCallback : ClassCallBack<BodyResult<LoginBean>>() {
    /**
     * Left empty, so a failed call leaves whatever SpUser already holds.
     */
    override fun onError(call: Call, e: java.lang.Exception, id: Int) {
    }

    override fun onResponse(response: BodyResult<LoginBean>?, id: Int) {


        // A result without a body is dropped like a failure. A text field that the server sends
        // as null is stored as "", as if it were absent.
        if (response?.resultBody == null) return
        // If type, wordCount, status or countLimit is null, the !! throws before anything is
        // saved. A null aiLimit, assistLimit or violationCount throws later, after the entity, the
        // token and the earlier fields are already written.
        SpUser.saveUserInfo(
            UserInfoEntity(
                response?.resultBody?.wxId ?: "",
                response?.resultBody?.name ?: "",
                response?.resultBody?.imgUrl ?: "",
                response?.resultBody?.appId ?: "",
                response?.resultBody?.type!!,
                response?.resultBody?.wordCount!!,
                response?.resultBody?.status!!,
                response?.resultBody?.outDate ?: "",
                response?.resultBody?.countLimit!!,
                response?.resultBody?.userId ?: "",
                )
        )
        SpUser.token = response?.resultBody?.token ?: ""
        SpUser.setStatus(response?.resultBody?.status!!)
        SpUser.setOutDate(response?.resultBody?.outDate ?: "")
        SpUser.setWordCount(response?.resultBody?.wordCount!!)
        SpUser.setCountLimit(response?.resultBody?.countLimit!!)
        SpUser.setAiLimit(response?.resultBody?.aiLimit!!)
        SpUser.setAssistLimit(response?.resultBody?.assistLimit!!)
        SpUser.setAlertCount(response?.resultBody?.violationCount!!)
        SpUser.setAlertStartTime(response?.resultBody?.violationStartTime ?: "")
        SpUser.setAlertEndTime(response?.resultBody?.violationEndTime ?: "")
    }

}
