// Stand-in for the SVGAPlayer SDK: a decoded animation, reduced to a frame count and one colour.
package com.opensource.svgaplayer

class SVGAVideoEntity(val frames: Int, val color: Int) {
    companion object {
        const val FPS = 20
    }
}
