/*
 * Builds a front screen in Compose as a vertically centered column of three pieces: a static logo
 * image, an animated GIF loaded asynchronously from bundled resources, and a start image that
 * fades in and out. Tapping the start image calls replace with Route.Camera on the navigation
 * controller that FrontUI reads from the composition local. The button's fade runs on its own
 * infinite transition, and the pieces share no state beyond the click callback passed down to
 * StartButton.
 */
package kr.norriria.premiere.ui

import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.github.drarilio.sketch.AsyncImage

import norriria.modules.premiere.generated.resources.Res
import norriria.modules.premiere.generated.resources.front_button
import norriria.modules.premiere.generated.resources.front_logo

import kr.norriria.common.LocalNavigationController
import kr.norriria.common.component.noRippleClickable
import kr.norriria.common.component.replace
import kr.norriria.premiere.Route

import org.jetbrains.compose.resources.painterResource

@Composable
fun FrontUI() {
    val controller = LocalNavigationController.current

    // With unbounded set to true, children wider than the available width keep their full size
    // instead of being squeezed. On a narrower screen, the 523dp animation is centered and
    // overflows equally on both sides.
    Column(
        modifier = Modifier.fillMaxSize().safeContentPadding().wrapContentWidth(unbounded = true),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Logo(Modifier.width(205.dp))
        // The first modifier sizes the image and the second pads the surrounding box, which leaves
        // 40dp between the animation and the start button.
        HandAnimation(
            Modifier.width(523.dp).height(436.dp),
            Modifier.padding(bottom = 40.dp)
        )
        StartButton(
            modifier = Modifier.width(205.dp)
        ) {
            controller.replace(Route.Camera)
        }
    }
}

/*
 * ┌────────────────────────────────────────────┐
 * │                  로 고                      │
 * └────────────────────────────────────────────┘
 */

@Composable
fun Logo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(Res.drawable.front_logo),
        contentDescription = "누리온",
        modifier = modifier
    )
}

/*
 * ┌────────────────────────────────────────────┐
 * │               손 애니메이션                  │
 * └────────────────────────────────────────────┘
 */

@Composable
fun HandAnimation(imageModifier: Modifier = Modifier, boxModifier: Modifier = Modifier) {
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The GIF is passed to AsyncImage as a resource URI rather than through painterResource.
        // FillBounds stretches it to exactly the 523 by 436 size, ignoring its aspect ratio.
        AsyncImage(
            model = Res.getUri("drawable/front.gif"),
            contentDescription = "누리온 애니메이션",
            contentScale = ContentScale.FillBounds,
            modifier = imageModifier
        )
    }
}


/*
 * ┌────────────────────────────────────────────┐
 * │                시작 버튼                   │
 * └────────────────────────────────────────────┘
 */

@Composable
fun StartButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val transition = rememberInfiniteTransition()
    // Alpha falls from 1 to 0 over 800 ms and then climbs back in reverse, so one full
    // fade-out-and-in cycle lasts 1600 ms.
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            tween(800, easing = EaseInOutCubic),
            RepeatMode.Reverse
        )
    )

    // The alpha modifier only changes drawing, so the image still takes taps even while it is
    // fully transparent.
    Image(
        painter = painterResource(Res.drawable.front_button),
        contentDescription = "소원 빌기",
        modifier = modifier.alpha(alpha).noRippleClickable(onClick)
    )
}
