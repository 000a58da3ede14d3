/*
 * Checks that PlatformAudioPlayer, composed with playback switched on through
 * LocalAudioPlaybackState, stops the AudioTrack of its first file when its path changes.
 */
package kr.norriria.premiere.platform

import android.media.AudioTrack
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kr.norriria.common.LocalAudioPlaybackState
import kr.norriria.premiere.blankRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlatformAudioPlayerTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    @Test
    fun anotherFileReleasesThePlayerOfTheFirst() {
        // Held in snapshot state, so assigning a new path recomposes the player with the other
        // file.
        var path by mutableStateOf("norriria.wav")
        app.compose.setContent {
            CompositionLocalProvider(LocalAudioPlaybackState provides remember { mutableStateOf(true) }) {
                PlatformAudioPlayer(path)
            }
        }
        app.waitFor { app.isPlaying() }
        // Keeps the first track, because app.audioTrack may point at the new one after the switch.
        val first = app.audioTrack!!

        path = "other.wav"
        app.waitFor { first.playState == AudioTrack.PLAYSTATE_STOPPED }
    }
}
