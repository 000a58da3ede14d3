/*
 * Runs rememberClock in a blank activity and traces one full cycle on simulated frame time.
 */
package kr.norriria.common

import kr.norriria.premiere.blankRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClockTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    private lateinit var clock: Clock

    @Test
    fun countsSecondsFromInitialAndStopsItselfAtMax() {
        ui.setContent { clock = rememberClock(2, 5) }
        ui.runOnIdle { assertTrue(clock.start()) }
        // Only the tick at 1000 ms has passed, so the count goes from 2 to 3.
        app.advance(1_500)
        ui.runOnIdle {
            assertEquals(3, clock.seconds)
            assertFalse("a running clock refuses to start", clock.start())
        }
        // The ticks at 2000 and 3000 ms reach 5, the max, where the clock stops itself and counts
        // no further.
        app.advance(5_000)
        ui.runOnIdle {
            assertEquals(5, clock.seconds)
            assertFalse(clock.isRunning)
            assertTrue("a stopped clock starts again from initial", clock.start())
            assertEquals(2, clock.seconds)
        }
    }
}
