/*
 * Robolectric tests of the AI-create screens: the input form, the result screen with its quota and
 * word rules, the view model's list, delete and channel-filter calls, and search. A bare host
 * activity is built lazily and used to launch screens through their static start methods. next()
 * then reads the intent the host started, checks its class and builds that activity. await()
 * clears a LiveData before a call, so only the call's own result ends the wait.
 */
package com.sw.chatgpt

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper.getMainLooper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.chatgpt.chache.SpSensitiveWord
import com.sw.chatgpt.core.chat.dialog.BannedAlertDialog
import com.sw.chatgpt.core.chat.dialog.SensitiveAlertDialog
import com.sw.chatgpt.core.create.*
import com.sw.chatgpt.core.create.bean.CreateDetailBean
import com.sw.chatgpt.core.main.create.adapter.CreateAdapter
import com.sw.chatgpt.core.main.create.bean.CreateBean
import com.sw.chatgpt.core.search.SearchActivity
import com.sw.chatgpt.core.subscription.dialog.OpenVipDialog
import com.sw.chatgpt.core.wish.EditWishActivity
import com.sw.stub.backend.StubBackend
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreateTest {
    @Before fun setUp() { backend(); login() }

    /**
     * Built on first use, after setUp has run.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
    /**
     * Idles first so the click is not dropped as a fast repeat, and asserts that a listener
     * handled it.
     */
    private fun click(v: View) { idle(); assertTrue(v.performClick()) }
    private val TextView.s get() = text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Consumes the next started intent and checks its target class.
     */
    private fun opened(a: Activity, c: Class<*>) = shadowOf(a).nextStartedActivity.also { assertEquals(c.name, it.component!!.className) }
    /**
     * Only works after a start call on host has queued an intent.
     */
    private inline fun <reified T : Activity> next() = Robolectric.buildActivity(T::class.java, opened(host, T::class.java)).setup().get()
    private fun detail(id: Int, t: String): CreateDetailActivity {
        CreateDetailActivity.start(host, CreateBean.Item().also { it.id = id; it.title = t })
        return next()
    }
    private fun show(vararg kv: Pair<String, String>): CreateDetailShowActivity {
        val bean = CreateDetailBean().apply { list = kv.map { (t, r) -> CreateDetailBean.Item().also { it.title = t; it.result = r } } }
        CreateDetailShowActivity.start(host, 21, bean, "作文")
        return next()
    }
    /**
     * Waits for a fragment whose tag is the dialog class's simple name.
     */
    private fun dialog(a: CreateDetailShowActivity, c: Class<*>) =
        idleUntil { c.isInstance(a.supportFragmentManager.findFragmentByTag(c.simpleName)) }
    /**
     * Nulling the value first means a result left from an earlier call cannot satisfy the wait.
     */
    private fun <T : Any> await(ld: MutableLiveData<T?>, call: () -> Unit): T {
        ld.value = null; call(); idleUntil { ld.value != null }; return ld.value!!
    }

    @Test fun w1_detail() {
        val a = detail(21, "作文"); val b = a.binding
        // The form holds four children: label, input, label, input.
        idleUntil { b.llCreateDetailEdit.childCount == 4 && b.tvMarquee.text.isNotEmpty() }
        assertEquals("免费次数剩余5次", b.tvConfirm.s)
        assertEquals("公告：本地测试环境，每项功能可免费使用5次", b.tvMarquee.s)
        val v = (0 until 4).map { b.llCreateDetailEdit.getChildAt(it) as TextView }
        // Even indices are labels, read by text. Odd indices are inputs, read by hint.
        assertEquals(listOf("题目", "作文题目", "字数", "需要多少字"), v.mapIndexed { i, t -> "" + if (i % 2 == 0) t.text else t.hint })
        click(b.tvConfirm); assertEquals("题目不能为空", toast())
        assertEquals("输入题目和字数", b.tvCreateGuide.s)
        // The guide fills in a sample title and word count.
        click(b.tvCreateGuide); assertEquals(listOf("我的家乡", "800"), listOf(v[1].s, v[3].s))
        // 3000 is over the limit, and the next value, past Int range, gets the same toast instead
        // of failing.
        v[3].text = "3000"; click(b.tvConfirm); assertEquals("字数字数超过了限制", toast())
        v[3].text = "30000000000"; click(b.tvConfirm); assertEquals("字数字数超过了限制", toast())   // past Int
        v[3].text = "800"; click(b.tvConfirm)
        // Valid input opens the result screen with the field values in form order.
        assertEquals(listOf("我的家乡", "800"), (opened(a, CreateDetailShowActivity::class.java).getSerializableExtra("key_create_detail_bean") as CreateDetailBean).list.map { it.result })
    }

    @Test fun w1_rules() {
        // With status 0 the button shows "AI生成" instead of a free-count label, and confirming
        // still opens the result screen.
        SpUser.setStatus(0)
        val a = detail(11, "周报"); val b = a.binding
        idleUntil { b.llCreateDetailEdit.childCount == 4 }
        assertEquals("AI生成", b.tvConfirm.s)
        (b.llCreateDetailEdit.getChildAt(1) as TextView).text = "完成改版"
        click(b.tvConfirm)
        opened(a, CreateDetailShowActivity::class.java)
    }

    @Test fun w2_show() {
        val a = show("题目" to "我的家乡", "字数" to "3"); val b = a.binding
        // The title lists each field as "title: result; ".
        assertEquals("输入关键词：\n题目: 我的家乡; 字数: 3; ", b.tvCreateShowTitleContent.s)
        // The word list is not yet loaded when the screen opens, so the network toast shows and
        // the test waits for the list.
        assertEquals("网络异常，请重试", toast())
        idleUntil { SpSensitiveWord.getWordsInit() }
        val text = "关于「题目: 我的家乡; 字数: 3;」：作文的回答，问题共16字。本地替身后端没有模型，只复述问题。"
        // Five rebuilds each yield the same text.
        repeat(5) {
            click(b.tvCreateShowRebuild)
            idleUntil { b.tvCreateShowNum.visibility == View.VISIBLE && b.tvCreateShowRebuild.isEnabled }
            assertEquals(text, b.tvCreateShowContent.s)
            assertEquals("36字", b.tvCreateShowNum.s)
        }
        click(b.tvCreateShowCopy)
        assertEquals(text, a.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        // The sixth request exceeds the five free uses, which opens OpenVipDialog and shows the
        // used-up message.
        click(b.tvCreateShowRebuild)
        dialog(a, OpenVipDialog::class.java)
        assertEquals("免费次数已用完", b.tvCreateShowContent.s)
    }

    @Test fun w2_rules() {
        // Loads the word list first, so the sensitive title is caught on opening.
        CreateViewModel().getWord(); idleUntil { SpSensitiveWord.getWordsInit() }
        val a = show("题目" to "测试敏感词")
        assertEquals("存在敏感词，请检查后重试", a.binding.tvCreateShowContent.s)
        dialog(a, SensitiveAlertDialog::class.java)
        // Three more rebuilds bring the violations to four, which opens BannedAlertDialog.
        repeat(3) { click(a.binding.tvCreateShowRebuild) } // the 4th violation bans
        dialog(a, BannedAlertDialog::class.java)
        // With the backend stopped, the result shows the error text and rebuild stays enabled for
        // a retry.
        StubBackend.stop()
        val b = show("题目" to "我的家乡").binding
        idleUntil { b.tvCreateShowContent.s == "哎呀，出错了，重试看看吧" }
        assertTrue(b.tvCreateShowRebuild.isEnabled)
    }

    @Test fun w3_lists() {
        val vm = CreateViewModel()
        assertEquals(listOf("办公", "学习"), await(vm.getAICreateTypeResult) { vm.getAICreateTypes() }.list.map { it.name })
        assertEquals(listOf("周报", "邮件"), await(vm.getAICreateListsByTypeResult) { vm.getAICreateListsByType(1) }.list.map { it.title })
        // Waits for the stream to end before reading the user's list.
        vm.sendAiCreate("题目: 我的家乡;", 21); idleUntil { vm.sendStreamFinalResult.value == true }
        val r = await(vm.getUserAICreateListsResult) { vm.getUserAICreateLists() }.list.single()
        assertEquals("作文", r.title); assertTrue(r.content.startsWith("关于「题目: 我的家乡;」"))
        // Deleting the record by its id returns true and leaves the list empty.
        assertTrue(await(vm.getDeleteAICreateResult) { vm.getDeleteAICreate(intArrayOf(r.id)) })
        assertTrue(await(vm.getUserAICreateListsResult) { vm.getUserAICreateLists() }.list.isEmpty())
    }

    @Test fun w3_channels() {
        val app = RuntimeEnvironment.getApplication(); val vm = CreateViewModel()
        // Changes the "CHANNEL" metadata in place, so each titles() call runs under a different
        // channel.
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
        fun titles(ch: String, type: Int): List<String> {
            meta.putString("CHANNEL", ch)
            return await(vm.getAICreateListsByTypeResult) { vm.getAICreateListsByType(type) }.list.map { it.title }
        }
        assertEquals(listOf("作文"), titles("official", 2))
        assertEquals(listOf("作文"), titles("oppo", 2)) // oppo drops only 论文
        assertEquals(listOf<String>(), titles("bytedance", 2)) // bytedance without ads drops 作文 too
        assertEquals(listOf("周报", "邮件"), titles("bytedance", 1))
        // OPEN_AD is restored in finally so later tests keep it off.
        AdConfig.OPEN_AD = true
        try { assertEquals(listOf("作文"), titles("bytedance", 2)) } finally { AdConfig.OPEN_AD = false }
    }

    @Test fun w4_search() {
        val a = Robolectric.buildActivity(SearchActivity::class.java).setup().get(); val b = a.binding
        val ad = b.recyclerView.adapter as CreateAdapter
        fun titles() = ad.data.map { it.title }
        // The full list of three templates loads before any search.
        idleUntil { ad.data.size == 3 }
        // Both the enter key and the search button run the search.
        b.etSearch.setText("周"); b.etSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        idleUntil { titles() == listOf("周报") }
        b.etSearch.setText("邮"); click(b.tvSearch)
        idleUntil { titles() == listOf("邮件") }
        // Tapping the only result opens the detail screen with template id 12.
        idle(); b.recyclerView.getChildAt(0).performClick()
        assertEquals(12, (opened(a, CreateDetailActivity::class.java).getSerializableExtra("key_create_item_bean") as CreateBean.Item).id)
        // Blank input shows a toast instead of searching.
        b.etSearch.setText(" "); click(b.tvSearch); assertEquals("请输入您要搜索的内容", toast())
        b.etSearch.setText("无此模板"); click(b.tvSearch)
        // A search with no match leaves the list empty with the empty view shown, and that view's
        // button opens EditWishActivity.
        idleUntil { ad.data.isEmpty() && ad.hasEmptyView() }
        click(a.emptyView!!.findViewById(R.id.tv_confirm))
        opened(a, EditWishActivity::class.java)
    }
}
