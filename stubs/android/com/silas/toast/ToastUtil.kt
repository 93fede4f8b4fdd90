// Stand-in for com.silas.toast.ToastUtil (the base library's unpublished toast helper).
package com.silas.toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.sw.basiclib.cache.user.SpUser

/** Short toasts through the application context SpUser.init kept; safe from any thread. */
object ToastUtil {
    fun show(msg: String) = toast(msg, false)

    fun showAtCenter(msg: String) = toast(msg, true)

    private fun toast(msg: String, center: Boolean) {
        val main = Looper.getMainLooper()
        if (Looper.myLooper() != main) {
            Handler(main).post { toast(msg, center) }
            return
        }
        val t = Toast.makeText(SpUser.app, msg, Toast.LENGTH_SHORT)
        if (center) t.setGravity(Gravity.CENTER, 0, 0)
        t.show()
    }
}
