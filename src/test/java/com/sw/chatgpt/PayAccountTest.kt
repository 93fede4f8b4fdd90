/*
 * Robolectric tests run the app's payment screen, login handling and generated data-binding mapper
 * against StubBackend, with the app's own activities and fragments. The payment and login tests
 * start with backend() and login() from the test support. Because HTTP answers arrive on OkHttp
 * threads, each step polls the main looper with idleUntil until the awaited state shows. stored()
 * takes a snapshot of every login field, read both through SpUser and straight from the sp_user
 * preferences, so a whole login state is compared as one list.
 */
package com.sw.chatgpt

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.bean.LoginBean
import com.sw.chatgpt.core.pay.PayActivity
import com.sw.chatgpt.core.user.LoginSuccessHandler
import com.sw.chatgpt.core.user.UserCenterViewModel
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.http.interceptor.TokenInterceptorLoginCallback
import com.sw.chatgpt.wxapi.WXPayEntryActivity
import com.sw.stub.backend.StubBackend
import com.tencent.mm.opensdk.modelpay.PayResp
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class PayAccountTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // WeChat's answer as WXPayEntryActivity hands it on (handleIntent needs the real WeChat app)
    private fun wxPaid() = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        .onResp(PayResp().apply { errCode = 0 })

    /**
     * The list order is: the user entity's ten fields, the token read as a property and through
     * its getter, then status, the raw outDate and wordCount, the three limits, the raw alert
     * count and start time, and the alert end time. The defaults null and -1 tell a missing key
     * apart from a stored "" or 0.
     */
    private fun stored(): List<Any?> {
        val u = SpUser.getUserInfo()
        val sp = app.getSharedPreferences("sp_user", 0)
        return listOf(u.wxId, u.name, u.imgUrl, u.appId, u.type, u.wordCount, u.status, u.outDate, u.countLimit,
            u.userId, SpUser.token, SpUser.getToken(), SpUser.getStatus(), sp.getString("outDate", null),
            sp.getInt("wordCount", -1), SpUser.getCountLimit(), SpUser.getAiLimit(), SpUser.getAssistLimit(),
            sp.getInt("alertCount", -1), sp.getString("alertStartTime", null), SpUser.getAlertEndTime())
    }

    @Test
    fun unpaidOrderIsPaidThroughWeChatAndClosesOnlyWhenPaid() {
        backend(); login()
        val (main, chat) = startApp()
        idleUntil { chat.binding.llUnPay.visibility == View.VISIBLE }
        chat.binding.llUnPay.performClick()
        // Robolectric only records the intent that the unpaid banner's click starts, so the test
        // builds PayActivity from that intent itself.
        val pay = Robolectric.buildActivity(PayActivity::class.java, shadowOf(main.get()).nextStartedActivity)
            .setup().get()
        assertEquals("月度会员 ￥19.90", "${pay.binding.tvTitle.text} ${pay.binding.tvPrice.text}")
        fun dialog() = pay.supportFragmentManager.findFragmentByTag("PayDialog")
        // Idling before the check lets a dialog that the reply may have posted show up before it
        // is looked for.
        wxPaid()   // no order yet: dropped
        shadowOf(app.mainLooper).idle()
        assertNull(dialog())

        pay.binding.tvPayConfirm.performClick()
        idleUntil { pay.viewModel.createWxOrderResult.value != null }
        val prepayId = pay.viewModel.createWxOrderResult.value!!.prepayId!!
        // For each WeChat success reply the app shows a PayDialog; tapping its confirm button
        // checks the order with the backend, and the toast reports the outcome.
        fun confirm(toast: String) {
            wxPaid()
            idleUntil { dialog()?.view != null }
            dialog()!!.requireView().findViewById<View>(R.id.tv_dialog_confirm)!!.performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == toast }
        }
        // errCode 0 from WeChat alone does not close the screen: until the backend marks prepayId
        // as paid, the check says unpaid and PayActivity stays open.
        confirm("未支付")
        assertFalse(pay.isFinishing)
        StubBackend.markPaid(prepayId)
        confirm("支付成功")
        assertTrue(pay.isFinishing)
    }

    @Test
    fun loginStoresTheUserAndReloadsItsChat() {
        backend(); login("wx-old")
        val (main, chat) = startApp()
        // The row belongs to wx-new, so while wx-old is logged in the chat list must not show it.
        AiInfoDatabase.getInstance(app).chatAiInfoDao().insert(
            ChatAIInfoBean(0, false, -1, false, "新用户的问题", false, false, "wx-new", false, "新用户的问题", false, false))
        shadowOf(app.mainLooper).idle()
        assertTrue(chat.adapter.data.none { it.wxId == "wx-new" })
        val vm = UserCenterViewModel()
        LoginSuccessHandler(main.get(), vm).invoke(LoginBean().apply {
            wxId = "wx-new"; name = "新"; imgUrl = "i"; appId = "a"; type = 2; wordCount = 3; status = 1
            outDate = "2030-01-01"; countLimit = 4; userId = "u9"; token = "tk-new"; aiLimit = 6; assistLimit = 7
            violationCount = 2; violationStartTime = "s"; violationEndTime = "e"
        })
        // The token and outDate/wordCount each appear twice because stored() reads them through
        // two paths. violationCount, violationStartTime and violationEndTime land in the alert
        // count, alert start and alert end slots.
        assertEquals(listOf("wx-new", "新", "i", "a", 2, 3, 1, "2030-01-01", 4, "u9", "tk-new", "tk-new", 1,
            "2030-01-01", 3, 4, 6, 7, 2, "s", "e"), stored())
        assertEquals("tk-new", BindPlatformInfoHelper.lastToken)
        assertEquals(true, vm.isLogin.value)
        // After the login the chat reloads for wx-new and shows exactly its one row.
        idleUntil { chat.adapter.data.map { it.content } == listOf("新用户的问题") }
    }

    @Test
    fun refreshedLoginIsStoredAndFailuresLeaveTheOldOne() {
        backend(); login("wx-old")
        var thrown: Throwable? = null   // what the callback throws on OkHttp's thread
        // An exception thrown by the callback escapes OkHttp's runnable and reaches afterExecute;
        // only the first one is kept, so the test can fail on it later.
        val pool = object : ThreadPoolExecutor(1, 1, 0, SECONDS, LinkedBlockingQueue()) {
            override fun afterExecute(r: Runnable?, t: Throwable?) { thrown = thrown ?: t }
        }
        val client = OkHttpClient.Builder().dispatcher(Dispatcher(pool)).build()
        fun call(path: String, json: String) {
            client.newCall(Request.Builder().url("https://www.app-backend.example/miniapp/$path")
                .header("token", "token-wx-a2").post(json.toRequestBody("application/json".toMediaType())).build())
                .enqueue(TokenInterceptorLoginCallback())
            // The callback finishes before the call leaves the running count, so whatever it
            // stored can be read once this returns.
            idleUntil { client.dispatcher.runningCallsCount() == 0 }
        }
        val old = stored()
        call("chat/nosuch", "{}")                          // HTTP 404
        call("chat/stream/sendMsg", """{"content":"x"}""")  // not JSON; uses one free chat
        call("chat/login", "{}")                            // 登录失败, no resultBody
        // None of the three failed calls changed any stored login field.
        assertEquals(old, stored())
        call("chat/login", """{"code":"wx-a2"}""")
        // countLimit is 4 while aiLimit and assistLimit are 5. This matches the one free chat that
        // the sendMsg call used under the same token header.
        assertEquals(listOf("wx-a2", "wx-a2", "", "", 1, 0, 1, "", 4, "u-wx-a2", "token-wx-a2", "token-wx-a2", 1,
            "", 0, 4, 5, 5, 0, "", ""), stored())
        // Waiting for the pool to end makes sure no callback is still running when thrown is
        // checked.
        pool.shutdown()
        assertTrue(pool.awaitTermination(10, SECONDS))
        assertNull(thrown)
    }

    @Test
    fun dataBindingFindsEachLayoutsBinding() {
        val mapper = DataBinderMapperImpl()
        val ctx = ContextThemeWrapper(app, R.style.AppTheme)
        // getLayoutId returns 0 for a tag it does not know, so only layouts that have a generated
        // binding pass this filter.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        assertEquals(35, layouts.size)
        for (f in layouts) {
            val n = f.name
            assertEquals(f.getInt(null), mapper.getLayoutId("layout/${n}_0"))
            val b = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(ctx), f.getInt(null), null, false)
            // The expected class name comes from the layout name; for example, a layout x_y gives
            // XYBindingImpl.
            val cls = n.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(cls, b.javaClass.simpleName)
            val e = assertThrows(IllegalArgumentException::class.java) {
                mapper.getDataBinder(null, View(ctx).apply { tag = "layout/x_0" }, f.getInt(null))
            }
            assertEquals("The tag for $n is invalid. Received: layout/x_0", e.message)
            assertEquals("view must have a tag", assertThrows(RuntimeException::class.java) {
                mapper.getDataBinder(null, View(ctx), f.getInt(null))
            }.message)
        }
        // layout_chat_top has no binding, so the mapper returns null for it instead of throwing,
        // and gives 0 for its tag just as for a null tag.
        assertNull(mapper.getDataBinder(null, View(ctx), R.layout.layout_chat_top))
        assertEquals(listOf(0, 0), listOf(mapper.getLayoutId(null), mapper.getLayoutId("layout/layout_chat_top_0")))
        assertEquals("_all", mapper.convertBrIdToString(0))
        // The dependency mappers must come in this order: the base adapters, com.chad.library,
        // then basiclib.
        assertEquals(listOf("androidx.databinding.library.baseAdapters", "com.chad.library", "com.sw.basiclib")
            .map { "$it.DataBinderMapperImpl" }, mapper.collectDependencies().map { it.javaClass.name })
    }
}
