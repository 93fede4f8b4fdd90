/*
 * Robolectric tests that drive the main chat screen by clicks, long-presses and touch events,
 * idling the main looper between steps. setUp runs backend() and login() before each test. The
 * helpers give the shared steps: ready() waits for the hot-word header, and row() turns a data
 * index into its laid-out view. pop() returns the newest popup and remembers it, so each menu
 * check needs a fresh popup. seed() writes question/answer pairs to the database and makes the
 * fragment reload them. answered() waits until a streamed answer has closed.
 */
package com.sw.chatgpt

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity.RESULT_OK
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.baidu.ocr.ui.camera.CameraActivity
import com.iflytek.cloud.SpeechRecognizer
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.chache.SpOcr
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.config.APP
import com.sw.chatgpt.config.ConfigManager
import com.sw.chatgpt.core.chat.bean.UnPayBean
import com.sw.chatgpt.core.customer.CustomerReplyActivity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.chatgpt.core.pay.PayActivity
import com.sw.chatgpt.core.setting.SettingActivity
import com.sw.chatgpt.core.subscription.SubscriptionActivity
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.event.RefreshChatEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    /**
     * These getters are read again on every access instead of being cached in a field.
     */
    private val app get() = MyApplication.getInstance()
    private val dao get() = AiInfoDatabase.getInstance(app).chatAiInfoDao()

    @Before
    fun setUp() {
        backend()
        login()
    }

    /**
     * Advances the main looper's clock by ms. With the default 0, it runs only the tasks already
     * due.
     */
    private fun idle(ms: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Walks the tree depth-first with each group before its children. For example, a LinearLayout
     * holding two TextViews gives [layout, tv1, tv2].
     */
    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
    /**
     * The !! makes a missing id fail the test at once.
     */
    private fun View.at(id: Int): View = findViewById<View>(id)!!
    /**
     * Gives the text of every TextView in tree order, so a popup's labels can be compared as one
     * list.
     */
    private fun texts(v: View) = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    /** The chat screen with its hot-word header in place. */
    private fun ready() = startApp().also { (_, f) -> idleUntil { f.adapter.headerLayoutCount == 1 } }
    /**
     * Adapter positions count the header first. With one header, data row 0 sits at adapter
     * position 1.
     */
    private fun row(f: ChatFragment, i: Int): View {
        // Idling first lets the list lay out, so the view holder exists when it is looked up.
        idle()
        return f.binding.rvChatMain.findViewHolderForAdapterPosition(i + f.adapter.headerLayoutCount)!!.itemView
    }
    /**
     * Holds the popup from the last pop() call, so the next call can assert that a different popup
     * opened.
     */
    private var lastPop: PopupWindow? = null
    /** The popup just opened (a new one, showing). */
    private fun pop(): View {
        idle()
        val p = shadowOf(app).latestPopupWindow
        assertTrue(p !== lastPop && p.isShowing)
        lastPop = p
        return p.contentView
    }
    private fun contents(f: ChatFragment) = f.adapter.data.map { it.content }
    /**
     * Reads the rows stored for user "wx-test", which is what the UI should mirror after deletes.
     */
    private fun stored() = dao.getAllChatInfo(-1, "wx-test").map { it.content }

    /** History as the app keeps it: a user row and its answer per question, then the reload login posts. */
    private fun seed(f: ChatFragment, vararg qs: String) {
        // Each question adds two rows, the question and then "答"+question. seed(f, "一", "二")
        // stores 一, 答一, 二, 答二 and waits for 4 adapter rows.
        for (q in qs) for (ai in listOf(false, true))
            dao.insert(ChatAIInfoBean(0, false, -1, ai, if (ai) "答$q" else q, true, false, "wx-test", false, q, false, false))
        // The event makes the fragment reload its list from the database.
        EventBusHelper.post(RefreshChatEvent())
        idleUntil { f.adapter.data.size == qs.size * 2 }
    }

    /** The sensitive-word list, which a typed or tapped question needs; the app's start fetches it. */
    private fun words() = idleUntil { SpSensitiveWord.getWordsInit() }

    /** Waits until the last row is an answer whose stream has closed. */
    private fun answered(f: ChatFragment) =
        idleUntil { f.adapter.data.lastOrNull()?.run { isAi && !isThinking && canSpeaking } == true }

    @Test
    fun launcherShowsChatScreen() {
        // The launcher intent must resolve to MainActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // setup() drives the activity through create, start and resume, so the fragment's views
        // are attached.
        val a = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertTrue(a.application is MyApplication)
        val b = (a.supportFragmentManager.findFragmentById(R.id.fl_container) as ChatFragment).binding
        assertEquals("CHATAI", b.tvChatTitle.text.toString())
        assertTrue(b.tvChatTitle.isShown && b.etChatInfo.isShown && b.ivChatSend.isShown)
    }

    @Test
    fun openingShowsMarqueeHotWordsAndAsksATappedWord() {
        val (_, f) = ready()
        val b = f.binding
        val notice = "公告：本地测试环境，每项功能可免费使用5次"
        // The marquee text arrives asynchronously, so the test waits before reading it.
        idleUntil { b.tvMarquee.text.isNotEmpty() }
        assertEquals(notice, b.tvMarquee.text.toString())
        assertEquals("免费次数5", b.tvFreeCount.text.toString())
        assertTrue(b.ivChatSubscribe.isShown && b.ivChatScan.isShown)
        // Tapping the marquee opens a dialog, tagged "MarqueeShowDialog" in the fragment's child
        // manager, that repeats the same notice.
        b.clChatMarquee.performClick()
        idleUntil {
            (f.childFragmentManager.findFragmentByTag("MarqueeShowDialog") as DialogFragment?)?.view
                ?.findViewById<TextView>(R.id.tv_dialog_content)?.text?.toString() == notice
        }
        val hot = f.requireView().at(R.id.ll_hot_words) as ViewGroup
        assertEquals(listOf("怎样写好一份周报", "推荐三本入门好书", "今天适合做什么运动"), texts(hot))
        // Tapping a hot word asks it as a question, which needs the sensitive-word list loaded.
        words()
        // Child 1 is the second hot word. It becomes the user row at data 0, and its answer at
        // data 1 quotes it.
        hot.getChildAt(1).performClick()
        answered(f)
        assertEquals("推荐三本入门好书", contents(f)[0])
        assertFalse(f.adapter.data[0].isAi)
        assertTrue(contents(f)[1].contains("推荐三本入门好书"))

        // Switches app flavour and ad flag for a fresh start, then restores both in finally so
        // later tests see the ChatAI defaults.
        ConfigManager.app = APP.ChatBot
        AdConfig.OPEN_WECHAT_AND_AD = false
        try {
            val b2 = startApp().second.binding
            assertEquals("聊天大师", b2.tvChatTitle.text.toString())
            assertEquals(GONE to GONE, b2.ivChatSubscribe.visibility to b2.ivChatScan.visibility)
        } finally {
            ConfigManager.app = APP.ChatAI
            AdConfig.OPEN_WECHAT_AND_AD = true
        }
    }

    @Test
    fun longPressDeletesAndMultiSelectDeletesCheckedRows() {
        val (_, f) = ready()
        val b = f.binding
        seed(f, "一", "二", "三")
        // Long-presses row i and returns the menu popup it opens.
        fun menu(i: Int): View {
            row(f, i).performLongClick()
            return pop()
        }
        fun check(vararg rows: Int) = rows.forEach { row(f, it).at(R.id.iv_check).performClick() }
        fun checkShown(i: Int) = row(f, i).at(R.id.iv_check).visibility == VISIBLE

        // Deleting data row 2 (question 二) removes only that row, so 6 rows drop to 5. The UI list
        // and the database must agree.
        val m = menu(2)
        assertEquals(listOf("删除", "多选"), texts(m))
        m.at(R.id.tv_delete).performClick()
        idleUntil { f.adapter.data.size == 5 }
        val left = listOf("一", "答一", "答二", "三", "答三")
        assertEquals(left, contents(f))
        assertEquals(left, stored())

        // Multi-select from row 0 shows a check box on every one of the 5 rows.
        menu(0).at(R.id.tv_multiple_select).performClick()
        assertEquals(VISIBLE, b.clMultipleSelect.visibility)
        assertTrue((0..4).all { checkShown(it) })
        // Rows 1 and 3 (答一 and 三) are checked. Confirming deletes them, so 5 rows drop to 3, and
        // leaves the bar hidden and the boxes gone.
        check(1, 3)
        idle()
        assertTrue(row(f, 1).at(R.id.iv_check).isSelected)
        b.tvMultipleSelectConfirm.performClick()
        idleUntil { f.adapter.data.size == 3 }
        assertEquals(listOf("一", "答二", "答三"), stored())
        assertEquals(GONE, b.clMultipleSelect.visibility)
        assertFalse(checkShown(0))

        // Cancel path: the checked row is unchecked, the flags are cleared on every row, and the
        // database keeps its 3 rows.
        menu(0).at(R.id.tv_multiple_select).performClick()
        check(0)
        b.tvMultipleSelectCancel.performClick()
        idle()
        assertEquals(GONE, b.clMultipleSelect.visibility)
        assertTrue(f.adapter.data.none { it.isCheck || it.isShowCheck })
        assertFalse(checkShown(0))
        assertEquals(3, stored().size)
    }

    @Test
    fun copyAndReadAloudStopsOnTapCompletionAndPause() {
        val (c, f) = ready()
        seed(f, "一")
        // Row 1 is the answer row. Its copy button puts the answer's content on the clipboard and
        // shows a toast.
        row(f, 1).at(R.id.iv_copy).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals("答一", clip.toString())
        assertEquals("已复制到粘贴板~", ShadowToast.getTextOfLatestToast())

        fun speaking() = f.adapter.data[1].speaking
        // Long-presses the answer text, checks the menu's four entries, taps 朗读, and after 10 ms
        // expects the row's speaking flag set.
        fun speak() {
            row(f, 1).at(R.id.tv_ai_content).performLongClick()
            val p = pop()
            assertEquals(listOf("朗读", "删除", "多选", "再次回答"), texts(p))
            views(p).first { it is TextView && it.text == "朗读" }.performClick()
            idle(10)
            assertTrue(speaking())
        }
        speak()
        assertEquals(VISIBLE, row(f, 1).at(R.id.svga_speech).visibility)
        // Tapping the playing animation stops the speech.
        row(f, 1).at(R.id.svga_speech).performClick()
        assertFalse(speaking())
        speak()
        // A further 1000 ms lets the speech complete, which clears the flag and hides the
        // animation as INVISIBLE.
        idle(1000)
        assertFalse(speaking())
        assertEquals(INVISIBLE, row(f, 1).at(R.id.svga_speech).visibility)
        speak()
        // Pausing the activity also stops the speech.
        c.pause()
        assertFalse(speaking())
    }

    @Test
    fun holdingTheTalkButtonSendsTheHeardText() {
        val (c, f) = ready()
        val a = c.get()
        val b = f.binding
        // Switches to hold-to-talk input.
        b.ivChatEditChange.performClick()
        assertEquals(VISIBLE, b.tvChatSpeech.visibility)
        fun touch(action: Int) = b.tvChatSpeech.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        fun listening() = a.supportFragmentManager.findFragmentByTag("StartListenDialog")
        // Without RECORD_AUDIO, a press only requests the permission and no listening dialog
        // opens.
        assertTrue(touch(MotionEvent.ACTION_DOWN))
        idle()
        assertNull(listening())
        assertEquals(listOf(RECORD_AUDIO), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())

        // With the permission granted, a second press opens the listening dialog.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        touch(MotionEvent.ACTION_DOWN)
        idle()
        assertTrue(listening()!!.isAdded)
        // The bytes written as audio are expected back as the recognised text. Releasing the
        // button sends that text as the user row and closes the dialog.
        val said = "明天会下雨吗".toByteArray()
        SpeechRecognizer.getRecognizer().writeAudio(said, 0, said.size)
        assertTrue(touch(MotionEvent.ACTION_UP))
        answered(f)
        assertEquals("明天会下雨吗", contents(f)[0])
        assertFalse(f.adapter.data[0].isAi)
        assertNull(listening())
    }

    @Test
    fun photoTextFillsTheInput() {
        val (c, f) = ready()
        val a = shadowOf(c.get())
        val b = f.binding
        // OCR must be initialised for the scan button to open the camera, as the end of this test
        // checks.
        assertTrue(SpOcr.getInit())
        fun shoot(photo: ByteArray) {
            // Waiting 600 ms keeps the scan click from being dropped as a repeat of the previous
            // click.
            idle(600)
            b.ivChatScan.performClick()
            // The scan starts CameraActivity for a result, and its intent is reused to build the
            // camera activity.
            val i = a.nextStartedActivityForResult.intent
            assertEquals(CameraActivity::class.java.name, i.component!!.className)
            // nextPicture is set before the camera activity is created, so that activity picks up
            // this photo and finishes with RESULT_OK.
            CameraActivity.nextPicture = File(app.cacheDir, "photo").apply { writeBytes(photo) }
            val camera = Robolectric.buildActivity(CameraActivity::class.java, i).create().get()
            assertEquals(RESULT_OK, shadowOf(camera).resultCode)
            // Delivers the result back to the chat activity, which triggers recognition.
            a.receiveResult(i, RESULT_OK, null)
        }
        shoot("line1\nline2".toByteArray())
        idleUntil { b.etChatInfo.text.isNotEmpty() }
        // Each recognised line comes back followed by a newline: "line1\nline2" becomes
        // "line1\nline2\n".
        assertEquals("line1\nline2\n", b.etChatInfo.text.toString())
        // An image with no text ends in the blurred-image toast instead of filling the input.
        shoot(File("src/main/res/mipmap-xxhdpi/ic_speak.png").readBytes()) // a picture without text
        idleUntil { ShadowToast.getTextOfLatestToast() == "图片模糊，识别失败，请重新拍照" }

        // With OCR not initialised, the click starts no activity.
        SpOcr.setInit(false)
        idle(600)
        b.ivChatScan.performClick()
        assertNull(a.nextStartedActivityForResult)
    }

    @Test
    fun unpaidOrderBarOpensPayAndHidesWhenTimeRunsOut() {
        val (c, f) = ready()
        val bar = f.binding.llUnPay
        // The unpaid-order bar appears only after its data loads.
        idleUntil { bar.visibility == VISIBLE }
        bar.performClick()
        val i = shadowOf(c.get()).nextStartedActivity
        assertEquals(PayActivity::class.java.name, i.component!!.className)
        // The bar's order is handed to PayActivity under the "PAY_BEAN" extra.
        val bean = i.getSerializableExtra("PAY_BEAN", UnPayBean::class.java)!!
        assertEquals("月度会员" to "19.90", bean.title to bean.price)
        // Still visible after 29 minutes and gone after 31, so the bar hides at some point between
        // those two marks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(29))
        assertEquals(VISIBLE, bar.visibility)
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(GONE, bar.visibility)
    }

    @Test
    fun titleButtonsOpenScreensToggleInputAndSpin() {
        val (c, f) = ready()
        val b = f.binding
        val a = shadowOf(c.get())
        // nextStartedActivity consumes the queue, so each assertion sees only the screen its own
        // click opened.
        for ((v, cls) in listOf(
            b.ivChatService to CustomerReplyActivity::class.java,
            b.ivChatSetting to SettingActivity::class.java,
            b.ivChatSubscribe to SubscriptionActivity::class.java
        )) {
            v.performClick()
            assertEquals(cls.name, a.nextStartedActivity.component!!.className)
        }
        // The first toggle hides the text input and shows the talk button. The second restores the
        // input but leaves the talk button INVISIBLE, not GONE.
        b.ivChatEditChange.performClick()
        assertEquals(GONE to VISIBLE, b.clChatEdit.visibility to b.tvChatSpeech.visibility)
        // Waiting keeps the second toggle from being dropped as a fast repeat.
        idle(600)
        b.ivChatEditChange.performClick()
        assertEquals(VISIBLE to INVISIBLE, b.clChatEdit.visibility to b.tvChatSpeech.visibility)
        // The refresh button starts an 800 ms RotateAnimation.
        b.ivChatRefresh.performClick()
        assertTrue(b.ivChatRefresh.animation is RotateAnimation)
        assertEquals(800L, b.ivChatRefresh.animation.duration)
    }
}
