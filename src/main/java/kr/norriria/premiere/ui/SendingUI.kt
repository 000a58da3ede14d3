/*
 * Shows the sending screen: a large animated image above a caption image and a three-dot loading
 * indicator, then returns to the front route after a delay. SendingUI lays out the pieces and owns
 * the navigation timer. Loading drives its dots from one shared looping progress value, and each
 * Indicator fades to the alpha that Loading passes it.
 */
package kr.norriria.premiere.ui

import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.github.drarilio.sketch.AsyncImage
import norriria.modules.premiere.generated.resources.Res
import norriria.modules.premiere.generated.resources.sending_description
import kotlinx.coroutines.delay
import kr.norriria.common.LocalNavigationController
import kr.norriria.common.component.replace
import kr.norriria.premiere.Route
import org.jetbrains.compose.resources.painterResource

@Composable
fun SendingUI() {
    // wrapContentWidth(unbounded = true) lets children measure wider than the screen, so the
    // 609.6dp image is centred instead of squeezed. The 90dp bottom padding lifts the vertically
    // centred group by half that amount.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeContentPadding()
            .wrapContentWidth(unbounded = true)
            .padding(bottom = 90.dp),
        verticalArrangement = Arrangement.spacedBy(59.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RotatingHandAnimation(
            modifier = Modifier
                .width(609.6.dp)
                .height(508.dp)
        )
        // Bottom alignment keeps the dots level with the bottom edge of the caption image.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Bottom
        ) {
            SendingText(Modifier.width(233.dp))
            Loading()
        }
    }

    val navController = LocalNavigationController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Go back to the front screen after a fixed delay while the screen is started
    LaunchedEffect(key1 = Unit) {
        // If the screen is stopped before the delay ends, the block is cancelled. On the next
        // start it runs again with a full new delay, so navigation only happens after 8000 ms of
        // uninterrupted started time.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            delay(8000)
            navController.replace(Route.Front)
        }
    }
}

@Composable
fun RotatingHandAnimation(modifier: Modifier = Modifier) {
    // The image is loaded from a resource path string rather than a generated drawable accessor,
    // so the path must match the file under drawable.
    AsyncImage(
        model = Res.getUri("drawable/sending.gif"),
        contentDescription = "전송 애니메이션",
        modifier = modifier,
    )
}

@Composable
fun SendingText(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(Res.drawable.sending_description),
        contentDescription = "소원 전송 중",
        modifier = modifier
    )
}

@Composable
fun Loading() {
    val infiniteTransition = rememberInfiniteTransition()
    // Progress runs linearly from -1 to 3 in 800 ms, which is 200 ms per unit, then jumps back to
    // -1. Dot i lights once progress passes i. So from 0 to 200 ms no dot is lit, and from 600 to
    // 800 ms all three are lit.
    val progress by infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each dot's animateFloatAsState is positional state, so the count must stay fixed. The
        // 200 ms fade matches one progress step.
        repeat(3) {
            Indicator(
                value = animateFloatAsState(
                    targetValue = if (it < progress) 1f else 0f,
                    animationSpec = tween(200, easing = EaseInOutCubic)
                ).value
            )
        }
    }

}

@Composable
private fun Indicator(value: Float) {
    // Alpha comes before background, so the white fill fades with value.
    Box(
        modifier = Modifier
            .size(5.dp)
            .alpha(value)
            .background(color = Color.White)
    )
}
