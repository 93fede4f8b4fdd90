// Stand-in for the SVGAPlayer SDK: SVGAImageView plays an SVGADrawable by stepping its frame on the
// main looper (SVGAVideoEntity.FPS frames a second). loops = 0 repeats without end.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Steps the drawable's frame on the main looper at the fixed SVGAVideoEntity.FPS, where SVGAPlayer
 * takes the frame rate from each parsed animation.
 */
open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    var loops = 0

    var isAnimating = false
        private set

    private var loopsDone = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val d = drawable as? SVGADrawable ?: return stopAnimation()
            if (d.currentFrame + 1 < d.videoItem.frames) {
                d.currentFrame++
            } else if (loops > 0 && ++loopsDone >= loops) {
                return stopAnimation()
            } else {
                d.currentFrame = 0
            }
            mainHandler.postDelayed(this, 1000L / SVGAVideoEntity.FPS)
        }
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        stopAnimation()
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() = stepToFrame(0, true)

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        stopAnimation()
        val d = drawable as? SVGADrawable ?: return
        d.currentFrame = frame
        if (andPlay) {
            loopsDone = 0
            isAnimating = true
            mainHandler.postDelayed(tick, 1000L / SVGAVideoEntity.FPS)
        }
    }

    fun stopAnimation() {
        mainHandler.removeCallbacks(tick)
        isAnimating = false
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
