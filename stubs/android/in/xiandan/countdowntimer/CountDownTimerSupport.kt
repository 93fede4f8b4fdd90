// Stand-in for in.xiandan.countdowntimer.CountDownTimerSupport (not on Maven Central): a countdown
// on the main looper that can be stopped.
package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class CountDownTimerSupport(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var endAt = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                listener?.onFinish()
                return
            }
            listener?.onTick(left)
            handler.postDelayed(this, minOf(left, countDownInterval))
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener?) {
        this.listener = listener
    }

    fun start() {
        if (running) return
        running = true
        endAt = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(tick)
    }

    fun stop() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        listener?.onCancel()
    }
}
