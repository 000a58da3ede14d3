/*
 * Pins down what the float extensions format and dp2Px return, running under Robolectric.
 */
package com.github.drarilio.sketch.util

import android.content.res.Resources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    @Test
    fun formatRoundsToTheScaleAndKeepsNaN() {
        assertEquals(3.14f, 3.14159f.format(2))
        assertEquals(-1.24f, (-1.236f).format(2))
        assertEquals(3f, 2.71828f.format(0))
        assertTrue(Float.NaN.format(2).isNaN())
    }

    @Test
    fun dp2PxUsesTheSystemDensity() {
        // With the system density raised to 3, 10 dp gives 30 px, and 0.5 dp, which is 1.5 px, is
        // expected to come out as 2.
        Resources.getSystem().displayMetrics.density = 3f
        assertEquals(30, 10f.dp2Px())
        assertEquals(2, 0.5f.dp2Px())
        assertEquals(0, 0f.dp2Px())
    }
}
