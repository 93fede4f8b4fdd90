package com.sw.chatgpt

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.event.RefreshChatEvent
import com.sw.chatgpt.util.SensitiveWordUtil
import com.sw.stub.backend.StubBackend
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Chat screen: C2 sending with its rules, C3 history, C5 ask again, C11 quota, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {
    private var c: ActivityController<MainActivity>? = null
    private lateinit var f: ChatFragment
    private val dao get() = AiInfoDatabase.getInstance(MyApplication.getInstance()).chatAiInfoDao()

    @Before
    fun setUp() {
        backend()
        login()
    }

    @After
    fun tearDown() {
        AdConfig.OPEN_AD = false
        AdConfig.OPEN_WECHAT_AND_AD = true
        c?.pause()?.stop()?.destroy()
    }

    /** C2: a typed question is stored, answered chunk by chunk into the AI row, saved; the free count refreshes */
    @Test
    fun typedQuestionIsStreamedAndStored() {
        start(); loadWords()
        val q = "怎样学好Kotlin"
        send(q)
        answered(1, q)
        wait { aiText(1) == answer(q) && row(1)!!.findViewById<View>(R.id.iv_copy).visibility == View.VISIBLE }
        assertEquals("", f.binding.etChatInfo.text.toString())
        assertEquals(listOf(q to false, answer(q) to true), rows().map { it.content to it.isAi })
        assertEquals(q, rows()[1].question)
        assertFalse(rows()[1].isThinking)
        wait { f.binding.tvFreeCount.text.toString() == "免费次数4" }
    }

    /** C2 rules: unloaded word list, empty input, ban window, local hit, verifyWord rejection, ban past 3 violations */
    @Test
    fun sendRules() {
        StubBackend.stop() // the word list is unreachable as the app starts
        try { start(); fetchesEnded() } finally { backend() }
        send("你好") // word list not loaded: toast, reload, nothing sent
        assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast())
        wait { SpSensitiveWord.getWordsInit() }
        send("")
        assertEquals("请输入您要查询的内容", ShadowToast.getTextOfLatestToast())
        SpUser.setAlertEndTime(time(3_600_000))
        send("你好")
        shown("BannedAlertDialog"); closeDialogs()
        assertTrue(rows().isEmpty())
        SpUser.setAlertEndTime(time(-3_600_000)) // a past ban lets it through
        send("你好")
        answered(1, "你好")
        send("这是违禁词") // local hit: violation 1, flagged bubble
        shown("SensitiveAlertDialog"); closeDialogs()
        wait { rows().size == 3 && row(2)?.findViewById<View>(R.id.tv_sensitive)?.visibility == View.VISIBLE }
        // the local list and the backend's are the same; an older local list without "badword" leaves it to chat/verifyWord
        SensitiveWordUtil.init(setOf("违禁词"))
        send("a badword")
        shown("SensitiveAlertDialog"); closeDialogs()
        wait { rows().size == 4 }
        f.viewModel.getWord() // the full list again, for the sandbox's later tests
        wait { SensitiveWordUtil.contains("badword") }
        send("违禁词一")
        shown("SensitiveAlertDialog"); closeDialogs()
        send("违禁词二") // violation 4: banned
        shown("BannedAlertDialog")
        assertTrue(SpUser.getAlertEndTime().isNotEmpty())
        wait { rows().size == 6 }
        assertEquals(listOf(false, true, false, false, false, false), rows().map { it.isAi })
        assertEquals(listOf(false, false, true, true, true, true), rows().map { it.isSensitive })
    }

    /** C11: free answers used up, the -3 event opens OpenVipDialog, or SeeTomorrowDialog with OPEN_WECHAT_AND_AD off */
    @Test
    fun quotaUsedUpOpensVipPrompt() {
        AdConfig.OPEN_AD = true // clean questions go straight in
        start(); loadWords()
        for (i in 0 until 5) {
            send("问$i")
            answered(2 * i + 1, "问$i")
        }
        send("问5")
        shown("OpenVipDialog")
        wait { rows().getOrNull(11)?.run { content == "免费次数已用完" && canSpeaking } == true && aiText(11) == "免费次数已用完" }
        closeDialogs()
        AdConfig.OPEN_WECHAT_AND_AD = false
        send("问6")
        shown("SeeTomorrowDialog")
        assertFalse(dialogs().any { it is com.sw.chatgpt.core.subscription.dialog.OpenVipDialog })
    }

    /** C3: the user's stored rows load; a row left thinking is closed and saved; an AI row without question takes the one before (a first one keeps none) */
    @Test
    fun historyLoadsAndMends() {
        dao.insert(bean(true, "答零", false, ""))   // its question's row was deleted
        dao.insert(bean(false, "旧问题", false, "旧问题"))
        dao.insert(bean(true, "", true, "旧问题"))
        dao.insert(bean(false, "问二", false, "问二"))
        dao.insert(bean(true, "答二", false, ""))
        dao.insert(bean(false, "别人的", false, "别人的", "wx-other"))
        start()
        val closed = "抱歉，在我回答之前，您退出了当前页面，导致无法为您解答，请重试"
        wait { rows()[2].run { !isThinking && content == closed } && rows()[4].question == "问二" && aiText(2) == closed }
        assertEquals(5, f.adapter.data.size)
        assertEquals("", rows()[0].question)
        dao.insert(bean(false, "新问题", false, "新问题"))
        dao.insert(bean(true, "新回答", false, ""))
        EventBusHelper.post(RefreshChatEvent()) // as login's handler posts it
        wait { f.adapter.data.size == 7 && aiText(6) == "新回答" && rows()[6].question == "新问题" }
    }

    /** C5: 再次回答 in the answer's menu asks the stored question again; banned shows BannedAlertDialog */
    @Test
    fun askAgainFromAnswerMenu() {
        start(); loadWords()
        val q = "再问一次"
        send(q)
        answered(1, q)
        wait { row(1)?.findViewById<View>(R.id.iv_copy)?.visibility == View.VISIBLE } // the closing bind sets the menu
        askAgain(1)
        answered(2, q)
        wait { aiText(2) == answer(q) }
        assertEquals(listOf(false, true, true), rows().map { it.isAi })
        SpUser.setAlertEndTime(time(3_600_000))
        askAgain(1)
        shown("BannedAlertDialog")
        assertEquals(3, rows().size)
    }

    /** Failures: verifyWord unreachable toasts and sends nothing; a failed stream saves the row still thinking (the next load closes it) */
    @Test
    fun backendUnreachable() {
        start(); loadWords()
        StubBackend.stop()
        try {
            send("断网了")
            wait { ShadowToast.getTextOfLatestToast() == "网络异常，请重试" }
            assertTrue(rows().isEmpty())
            AdConfig.OPEN_AD = true // straight to the stream
            send("断网了")
            wait { rows().getOrNull(1)?.run { content == "" && isThinking } == true }
        } finally {
            backend()
        }
    }

    private fun start() = startApp().let { c = it.first; f = it.second }

    private fun wait(done: () -> Boolean) = idleUntil(20_000) { shadowOf(getMainLooper()).idleFor(50, MILLISECONDS); done() }

    private fun send(q: String) {
        shadowOf(getMainLooper()).idleFor(600, MILLISECONDS) // OnFastClickListener drops clicks within 500 ms
        f.binding.etChatInfo.setText(q)
        f.binding.ivChatSend.performClick()
    }

    /** The word list that the app's start fetches */
    private fun loadWords() = wait { SpSensitiveWord.getWordsInit() }

    /** Waits for the word-list fetches in flight: getWord runs them on plain threads */
    private fun fetchesEnded() = Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { "getWordTask" in it.methodName }) t.join(10_000) }

    private fun rows() = dao.getAllChatInfo(-1, "wx-test")

    private fun answer(q: String) = "关于「$q」：聊天的回答，问题共${q.length}字。本地替身后端没有模型，只复述问题。"

    /** row i holds the whole answer to q and its stream has closed (canSpeaking back on) */
    private fun answered(i: Int, q: String) = wait { rows().getOrNull(i)?.run { content == answer(q) && canSpeaking } == true }

    private fun row(i: Int) = f.binding.rvChatMain.findViewHolderForAdapterPosition(i + f.adapter.headerLayoutCount)?.itemView

    private fun aiText(i: Int) = row(i)?.findViewById<TextView>(R.id.tv_ai_content)?.text?.toString()

    private fun dialogs() = (c!!.get().supportFragmentManager.fragments + f.childFragmentManager.fragments)
        .filterIsInstance<DialogFragment>()

    private fun shown(name: String) = wait { dialogs().any { it.javaClass.simpleName == name } }

    private fun closeDialogs() = dialogs().forEach { it.dismissNow() }

    private fun time(offset: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + offset))

    private fun bean(isAi: Boolean, content: String, thinking: Boolean, question: String, wxId: String = "wx-test") =
        ChatAIInfoBean(0, false, -1, isAi, content, true, false, wxId, thinking, question, false, false)

    /** long-press selects the whole answer; its menu's 再次回答 goes to the listener ChatFragment set */
    private fun askAgain(i: Int) {
        row(i)!!.findViewById<TextView>(R.id.tv_ai_content).performLongClick()
        shadowOf(getMainLooper()).idle()
        find(shadowOf(MyApplication.getInstance()).latestPopupWindow.contentView, "再次回答")!!.performClick()
    }

    private fun find(v: View, t: String): View? = if (v is TextView && v.text.toString() == t) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), t) } }
}
