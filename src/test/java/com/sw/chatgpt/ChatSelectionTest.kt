/*
 * Runs one test with native graphics so TextView layout has real text metrics. An answer "hello
 * world" is seeded with its question and loaded. A touch is held on the first character long
 * enough for the view's own long-press to begin a selection, then dragged to the boundary after
 * the fifth character. The popup must offer 朗读 and 复制, and 复制 must copy "hello".
 */
package com.sw.chatgpt

import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.chatgpt.data.AiInfoDatabase
import com.sw.chatgpt.data.bean.ChatAIInfoBean
import com.sw.chatgpt.event.RefreshChatEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** C6: the selection menu on an answer (朗读 / 复制) copies the part dragged out after a long-press; real text metrics. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatSelectionTest {
    @Test
    fun dragSelectsAPartAndCopiesIt() {
        login()
        val f = startApp().second
        val dao = AiInfoDatabase.getInstance(MyApplication.getInstance()).chatAiInfoDao()
        for (ai in listOf(false, true))
            dao.insert(ChatAIInfoBean(0, false, -1, ai, if (ai) "hello world" else "q", true, false, "wx-test", false, "q", false, false))
        EventBusHelper.post(RefreshChatEvent())
        idleUntil { f.adapter.data.size == 2 }
        val tv = f.binding.rvChatMain.findViewHolderForAdapterPosition(1 + f.adapter.headerLayoutCount)!!
            .itemView.findViewById<TextView>(R.id.tv_ai_content)!!
        // One pixel inside the top padding lands on the first text line.
        val y = tv.totalPaddingTop + 1f
        // The x of offset 5 is the boundary after "hello", so dragging there selects characters 0
        // to 5.
        val x = tv.totalPaddingLeft + tv.layout.getPrimaryHorizontal(5)
        fun touch(a: Int, x: Float) = tv.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, x, y, 0))
        // The press starts at the left text edge, which is offset 0.
        touch(MotionEvent.ACTION_DOWN, tv.totalPaddingLeft.toFloat())
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // the view's own long-press
        // Moving while the long-press selection is active moves its end to offset 5.
        touch(MotionEvent.ACTION_MOVE, x)
        touch(MotionEvent.ACTION_UP, x)
        idleUntil { true }
        val menu = shadowOf(MyApplication.getInstance()).latestPopupWindow.contentView
        assertEquals(listOf("朗读", "复制"), texts(menu).map { it.text.toString() })
        texts(menu).first { it.text == "复制" }.performClick()
        val clip = MyApplication.getInstance().getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("hello", clip.getItemAt(0).text.toString())
        assertTrue(ShadowToast.getTextOfLatestToast() == "已复制到粘贴板~")
    }

    /**
     * Returns TextView objects in tree order, skipping groups and other views, so the test can
     * both read and click the menu entries.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
