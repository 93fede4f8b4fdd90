// Stand-in for the SVGAPlayer SDK: SVGADrawable draws a filled circle in the entity's colour;
// the alpha rises with the current frame.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws a single filled circle in the entity's colour, fading in as the frame rises, where
 * SVGAPlayer's drawable renders the animation's sprites.
 */
class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var currentFrame = 0
        set(value) {
            field = value.coerceIn(0, videoItem.frames - 1)
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        paint.color = videoItem.color
        paint.alpha = Color.alpha(videoItem.color) * (currentFrame + 1) / videoItem.frames
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
