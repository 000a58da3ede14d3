/*
 * Shows the preview of a recorded video: when a pending video exists it plays full-screen behind a
 * bottom control bar that slides and fades in, otherwise only the bar is shown. Both buttons
 * replace the current destination: retake goes to the camera route, and send copies the video to
 * the album first and then goes to the sending route. The player's opacity follows the back stack,
 * so it is opaque only while the preview route is current.
 */
package kr.norriria.premiere.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.compose.currentBackStackEntryAsState
import kr.norriria.common.LocalNavigationController
import kr.norriria.common.LocalPendingVideo
import kr.norriria.common.LocalPlatformContext
import kr.norriria.common.StateAwareVideoPlayerContext
import kr.norriria.common.component.replace
import kr.norriria.common.component.shared.StereotypeButton
import kr.norriria.common.copyMediaToAlbum
import kr.norriria.premiere.Route

@Composable
fun PreviewUI() {
    val context = LocalPlatformContext.current
    val navController = LocalNavigationController.current
    val pendingVideo = LocalPendingVideo.current
    // A null pending video falls through to DummyPreviewUI, which shows no player.
    pendingVideo.value?.let { video ->
        StateAwareVideoPlayerContext(video = video) {
            // Alpha is read from the back stack on each recomposition, so the player fades out
            // once navigation leaves the preview route.
            VideoPlayer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    // Keep the player below every other layer
                    .zIndex(-Float.MAX_VALUE)
                    .alpha(videoPlayerAlpha),
            )
            SlidedInVertically {
                PreviewControlLayout {
                    PreviewControlButton(
                        text = "다시 찍기",
                        onClick = { navController.replace(Route.Camera) },
                    )
                    // The album copy is called before replace, inside the same click handler.
                    PreviewControlButton(
                        text = "소원 전송",
                        selected = true,
                        onClick = {
                            context.copyMediaToAlbum(video.uri, "기리고")

                            navController.replace(Route.Sending)
                        },
                    )
                }
            }
        }
    } ?: DummyPreviewUI()
}

/**
 * Same two buttons as the real preview, but sending performs no album copy because there is no
 * video.
 */
@Composable
private fun DummyPreviewUI() {
    val navController = LocalNavigationController.current
    PreviewControlLayout {
        PreviewControlButton(
            text = "다시 찍기",
            onClick = { navController.replace(Route.Camera) },
        )
        PreviewControlButton(
            text = "소원 전송",
            selected = true,
            onClick = { navController.replace(Route.Sending) },
        )
    }
}

@Composable
private fun SlidedInVertically(
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // Starting false and flipping to true in the effect gives AnimatedVisibility a false-to-true
    // change, so the enter transition runs; starting true would show the content with no
    // animation.
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible = true }
    // initialOffsetY = { it } starts the content one full height below its resting place, while it
    // also fades in from alpha 0.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = animationSpec(),
            initialOffsetY = { it },
        ) + fadeIn(
            animationSpec = animationSpec(),
            initialAlpha = 0f,
        ),
        content = content,
    )
}

/**
 * The route name is matched against Route.Front entry names; a null or unmatched route gives null
 * and a target of 0f. Leaving Preview for Sending animates from 1f down to 0f.
 */
private val videoPlayerAlpha: Float @Composable get() {
    val navController = LocalNavigationController.current
    val currentRoute by navController.currentBackStackEntryAsState()
    val routeName = currentRoute?.destination?.route
    val activeRoute = Route.Front.entries.firstOrNull { it.name == routeName }
    val animatable = animateFloatAsState(
        if (activeRoute == Route.Preview) 1f else 0f
    )
    return animatable.value
}

@Composable
fun RowScope.PreviewControlButton(
    text: String = "",
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // weight(1f) gives each button an equal share, so two buttons each take half of the row minus
    // the 14dp gap.
    StereotypeButton(
        text = text,
        selected = selected,
        modifier = { weight(1f) },
        onClick = { onClick() },
    )
}

@Composable
fun PreviewControlLayout(
    bottom: @Composable RowScope.() -> Unit,
) {
    // Arrangement.Bottom pushes the bar to the bottom and leaves the rest of the screen clear for
    // the player.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // navigationBarsPadding comes before the fixed padding, so the 18dp plus the extra 16dp
        // bottom padding (34dp in total) sits above the system bar inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = .5f))
                .navigationBarsPadding()
                .padding(18.dp)
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The row is capped at 492dp, and the Box centres it on wide screens.
            Row(
                modifier = Modifier.widthIn(max = 492.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) { bottom() }
        }
    }
}

/**
 * The spec is generic so one 200ms tween with no delay fits both the slide offset and the fade
 * alpha.
 */
private fun <T> animationSpec(): TweenSpec<T> = tween(
    durationMillis = 200,
    delayMillis = 0,
    easing = EaseInOutCubic,
)
