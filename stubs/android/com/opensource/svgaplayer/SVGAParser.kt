// Stand-in for the SVGAPlayer SDK: SVGAParser reads the stand-in asset format
//   SVGA-STANDIN
//   frames=<n>
//   color=#AARRGGBB
// and delivers the result synchronously on the calling thread.
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Color

class SVGAParser(private val context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion) {
        val entity = try {
            val lines = context.assets.open(name).bufferedReader().use { it.readLines() }.map { it.trim() }
            require(lines.firstOrNull() == "SVGA-STANDIN")
            val values = lines.drop(1).filter { "=" in it }
                .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
            val frames = values.getValue("frames").toInt()
            require(frames > 0)
            SVGAVideoEntity(frames, Color.parseColor(values.getValue("color")))
        } catch (e: Exception) {
            null
        }
        if (entity == null) callback.onError() else callback.onComplete(entity)
    }
}
