/*
 * Plays a video in a loop with ExoPlayer and hands its content a VideoPlayer that shows the
 * picture. The player plays while the lifecycle is at least STARTED, pauses below it, and is
 * released when the context leaves composition.
 */
package kr.norriria.common

import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerContext(private val player: ExoPlayer) {
    @Composable
    fun VideoPlayer(modifier: Modifier) {
        AndroidView(
            modifier = modifier,
            factory = { TextureView(it).also(player::setVideoTextureView) },
        )
    }
}

@Composable
fun StateAwareVideoPlayerContext(
    video: OrientationAwareVideo,
    content: @Composable VideoPlayerContext.() -> Unit,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val player = remember(video) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(video.uri))
            repeatMode = Player.REPEAT_MODE_ONE
            prepare()
        }
    }

    DisposableEffect(player, lifecycle) {
        val observer = LifecycleEventObserver { _, _ ->
            player.playWhenReady = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            player.release()
        }
    }

    remember(player) { VideoPlayerContext(player) }.content()
}
