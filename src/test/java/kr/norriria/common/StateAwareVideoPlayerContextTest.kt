/*
 * Checks that StateAwareVideoPlayerContext follows the activity's lifecycle by listening to its
 * sound. The player's audio reaches an AudioTrack, which AppRule records. The track's play state
 * therefore tells whether the player plays, pauses or has stopped.
 */
package kr.norriria.common

import android.media.AudioTrack
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import java.io.File
import kr.norriria.premiere.blankRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateAwareVideoPlayerContextTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    @Test
    fun playsWhileStartedPausesBelowAndStopsWhenGone() {
        // A sound file stands in for a take: the player plays what the file holds.
        val take = File(app.compose.activity.cacheDir, "take.wav")
        // Copies the bundled asset to a cache file, since OrientationAwareVideo plays from a file
        // path.
        app.compose.activity.assets.open("norriria.wav").use { input -> take.outputStream().use { input.copyTo(it) } }
        var shown by mutableStateOf(true)
        app.compose.setContent {
            if (shown) {
                StateAwareVideoPlayerContext(OrientationAwareVideo(take.path, DeviceOrientation.Portrait)) {
                    VideoPlayer(Modifier)
                }
            }
        }
        app.waitFor { app.isPlaying() }

        // CREATED is below STARTED, so the observer turns playWhenReady off and the track pauses.
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        app.waitFor { app.audioTrack?.playState == AudioTrack.PLAYSTATE_PAUSED }
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        app.waitFor { app.isPlaying() }

        // Leaving composition runs onDispose, which releases the player and stops its track.
        shown = false
        app.waitFor { app.audioTrack?.playState == AudioTrack.PLAYSTATE_STOPPED }
    }
}
