/*
 * Keeps the user's token, limits, alert times and profile in one private preferences file, through
 * two private helpers. init must run before any other member, because sp and app are lateinit and
 * throw until it does. Writes go through apply, so later reads see them at once while the disk
 * write happens in the background.
 */
package com.sw.basiclib.cache.user

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** User state in SharedPreferences "sp_user"; MyApplication.onCreate calls init. */
object SpUser {
    private lateinit var sp: SharedPreferences

    /** The application context, also used by ChannelHelper and ToastUtil. */
    lateinit var app: Context
        private set

    fun init(context: Context) {
        app = context.applicationContext
        sp = app.getSharedPreferences("sp_user", Context.MODE_PRIVATE)
    }

    // Property form (SpUser.token) and function form (getToken()) share one stored value.
    @get:JvmName("tokenValue")
    @set:JvmName("setTokenValue")
    var token: String
        get() = str("token")
        set(value) = put("token", value)

    fun getToken() = token

    fun getStatus() = sp.getInt("status", 0)
    fun setStatus(v: Int) = put("status", v)
    fun getCountLimit() = sp.getInt("countLimit", 0)
    fun setCountLimit(v: Int) = put("countLimit", v)
    fun getAiLimit() = sp.getInt("aiLimit", 0)
    fun setAiLimit(v: Int) = put("aiLimit", v)
    fun getAssistLimit() = sp.getInt("assistLimit", 0)
    fun setAssistLimit(v: Int) = put("assistLimit", v)
    fun setOutDate(v: String) = put("outDate", v)
    fun setWordCount(v: Int) = put("wordCount", v)
    fun setAlertCount(v: Int) = put("alertCount", v)
    fun setAlertStartTime(v: String?) = put("alertStartTime", v ?: "")
    fun setAlertEndTime(v: String?) = put("alertEndTime", v ?: "")
    fun getAlertEndTime() = str("alertEndTime")

    fun saveUserInfo(info: UserInfoEntity) = put("userInfo", Gson().toJson(info))

    /**
     * An empty or missing stored value yields an entity of empty strings and zeros instead of
     * null.
     */
    fun getUserInfo(): UserInfoEntity = str("userInfo").takeIf { it.isNotEmpty() }
        ?.let { Gson().fromJson(it, UserInfoEntity::class.java) }
        ?: UserInfoEntity("", "", "", "", 0, 0, 0, "", 0, "")

    private fun str(key: String) = sp.getString(key, "") ?: ""

    private fun put(key: String, v: Any) = sp.edit().apply {
        // Ints keep their type so that the getInt readers match; any other value is stored as its
        // toString.
        if (v is Int) putInt(key, v) else putString(key, v.toString())
    }.apply()
}
