/*
 * Converts dp to whole pixels with the system density, rounding: 10 dp at density 2.75 gives 28.
 */
package com.sw.chatgpt.util

import android.content.res.Resources

object DpAndPx {

    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
