/*
 * Plays a bundled asset file on Android through ExoPlayer, looping it and following the shared
 * playback flag from LocalAudioPlaybackState. One player is built for each file path. An effect
 * then starts it, or rewinds and pauses it, to match the flag, and a player is released when its
 * path changes or the composable leaves composition.
 */
package kr.norriria.premiere.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kr.norriria.common.LocalAudioPlaybackState

@Composable
fun PlatformAudioPlayer(filePath: String) {
    val context = LocalContext.current
    val isPlaying by LocalAudioPlaybackState.current

    val player = remember(filePath) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri("asset:///$filePath"))
            prepare()
            repeatMode = Player.REPEAT_MODE_ONE
            // The player starts paused, so only the effect below begins playback.
            playWhenReady = false
        }
    }

    LaunchedEffect(player.isPlaying, isPlaying) {
        if (isPlaying) {
            if (!player.isPlaying) {
                player.play()
            }
        } else {
            // Rewind on stop so the next playback starts from the beginning
            if (player.playWhenReady) {
                player.seekTo(0L)
                player.pause()
            }
        }
    }

    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }
}
