/*
 * A seconds clock held in Compose state. While running it adds one to seconds each second and
 * stops by itself when it reaches maxSeconds.
 */
package kr.norriria.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

interface Clock {
    val seconds: Int
    val maxSeconds: Int
    val isRunning: Boolean

    // Returns false, and changes nothing, when the clock already runs.
    fun start(): Boolean

    fun stop()
}

private class ClockState(private val initial: Int, override val maxSeconds: Int) : Clock {
    override var seconds by mutableIntStateOf(initial)
    override var isRunning by mutableStateOf(false)
        private set

    override fun start(): Boolean {
        if (isRunning) return false
        seconds = initial
        isRunning = true
        return true
    }

    override fun stop() {
        isRunning = false
    }
}

@Composable
fun rememberClock(initial: Int, max: Int): Clock {
    val clock = remember(initial, max) { ClockState(initial, max) }
    LaunchedEffect(clock, clock.isRunning) {
        while (clock.isRunning) {
            delay(1000)
            clock.seconds += 1
            if (clock.seconds >= clock.maxSeconds) clock.stop()
        }
    }
    return clock
}
