// The start command's runner (not a test; surefire's default includes skip it): starts the stand-in backend,
// opens the launcher screen under Robolectric and prints what the first screen shows.
// mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.sw.stub.backend

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sw.chatgpt.R
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.chat.ChatFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        StubBackend.start()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val binding = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().first().binding
            fun hotWords() = activity.findViewById<View>(R.id.ll_hot_words)?.let { texts(it) } ?: emptyList()
            // the answers arrive on OkHttp threads and are posted to the main looper: up to ~10 s
            for (i in 0 until 100) {
                shadowOf(getMainLooper()).idle()
                if (binding.tvMarquee.text.isNotEmpty() && hotWords().isNotEmpty()) break
                Thread.sleep(100)
            }
            println("标题: ${binding.tvChatTitle.text}")
            println("公告: ${binding.tvMarquee.text}")
            println("热门提问: ${hotWords().joinToString(" | ")}")
            val shown = if (binding.tvFreeCount.visibility == View.VISIBLE) "" else " (hidden)"
            println("免费次数: ${binding.tvFreeCount.text}$shown")
        } finally {
            StubBackend.stop()
        }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
