/*
 * Returns an unstarted 800 ms rotation at constant speed; the caller applies it to a view, and its
 * end is passed on to the given listener.
 */
package com.sw.chatgpt.util

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.sw.chatgpt.interface_.SingleListener

object AnimationUtil {

    // 绕自身中心旋转一圈，结束时回调 onResult()
    fun rotate(listener: SingleListener): Animation {
        val animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 800
        animation.interpolator = LinearInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Only onResult is called, so a listener that overrides just onConfirm hears nothing.
            override fun onAnimationEnd(animation: Animation) = listener.onResult()

            override fun onAnimationRepeat(animation: Animation) {}
        })
        return animation
    }
}
