/*
 * Float helpers for Android: round to a given number of decimal places, and convert dp to pixels
 * using the system display density.
 */
package com.github.drarilio.sketch.util

import android.content.res.Resources
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToInt

fun Float.format(newScale: Int): Float =
    if (this.isNaN()) {
        this
    } else {
        // With a scale of 2, 3.14159 becomes 314.159, rounds to 314.0 and divides back to 3.14;
        // NaN is returned unchanged.
        val p = 10.0.pow(newScale.toDouble())
        round(this * p) / p
    }.toFloat()

@Suppress("NOTHING_TO_INLINE")
inline fun Float.dp2Px(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    return (this * displayMetrics.density).roundToInt()
}
