// Stand-in for in.xiandan.countdowntimer.OnCountDownTimerListener (CountDownTimerSupport, not on
// Maven Central). onCancel has a default body: the app's listener implements only onTick/onFinish.
package `in`.xiandan.countdowntimer

interface OnCountDownTimerListener {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()

    fun onCancel() {}
}
