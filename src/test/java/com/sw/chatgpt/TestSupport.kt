package com.sw.chatgpt

import android.os.Looper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.chatgpt.core.main.MainActivity
import com.sw.chatgpt.core.main.chat.ChatFragment
import com.sw.stub.backend.StubBackend
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The stand-in backend, started once per JVM and emptied for each test. */
fun backend() {
    StubBackend.start()
    StubBackend.reset()
}

/** Runs the main looper until [done] holds; answers arrive on OkHttp threads. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** A stored login, as the login handlers leave it: the backend keeps its counts per token. */
fun login(wxId: String = "wx-test", status: Int = 1) {
    SpUser.saveUserInfo(UserInfoEntity(wxId, "tester", "", "app", 1, 0, status, "", 5, "u1"))
    SpUser.token = "token-$wxId"
    SpUser.setStatus(status)
    SpUser.setCountLimit(5)
    SpUser.setAiLimit(5)
    SpUser.setAssistLimit(5)
}

/** The app's own start: the launcher activity with its chat screen. */
fun startApp(): Pair<ActivityController<MainActivity>, ChatFragment> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<ChatFragment>().first()
    return controller to fragment
}
