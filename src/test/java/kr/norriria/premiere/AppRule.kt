/*
 * Starts MainActivity on the simulated device for a test, and advances the simulated time the way
 * the device's clock would pass.
 */
package kr.norriria.premiere

import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.time.Duration
import kr.norriria.stubs.SimulatedDevice
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AppRule(granted: Boolean = true) {
    val compose = createAndroidComposeRule<MainActivity>()

    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            SimulatedDevice.setUp(granted)
        }

        override fun after() {
            ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().shutdownAsync().get()
        }
    }).around(compose)

    /** Lets [millis] of device time pass, in frames. */
    fun advance(millis: Long) {
        repeat((millis / 16).toInt()) { frame() }
        compose.waitForIdle()
    }

    /** Lets frames pass until [condition] holds, while the camera's threads work in real time. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met in time" }
            frame()
            Thread.sleep(2)
        }
        compose.waitForIdle()
    }

    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        compose.mainClock.advanceTimeBy(16)
    }
}
