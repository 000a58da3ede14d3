/*
 * Starts an activity (MainActivity, or a blank one for composing parts alone) on the simulated
 * device for a test, and lets the simulated time pass the way the device's clock would.
 */
package kr.norriria.premiere

import android.content.ComponentName
import android.media.AudioTrack
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.time.Duration
import kr.norriria.stubs.SimulatedDevice
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack

class AppRule<A : ComponentActivity>(activity: Class<A>, granted: Boolean = true) {
    val compose = createAndroidComposeRule(activity)

    /** The audio track last written to: the app's players write their sound there. */
    @Volatile
    var audioTrack: AudioTrack? = null

    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = SimulatedDevice.setUp(granted)
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, activity))
            ShadowAudioTrack.addAudioDataListener { track, _, _ -> audioTrack = track }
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

    fun isPlaying() = audioTrack?.playState == AudioTrack.PLAYSTATE_PLAYING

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

fun appRule(granted: Boolean = true) = AppRule(MainActivity::class.java, granted)

fun blankRule() = AppRule(ComponentActivity::class.java)
