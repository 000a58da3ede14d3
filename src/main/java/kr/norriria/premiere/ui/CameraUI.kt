/*
 * Builds the camera recording screen in Compose. CameraUI clears any pending video once, then
 * places a record button in the bottom row of CameraControlLayout. That layout stacks caller
 * content behind a top row and a bottom control row, the bottom row padded against the navigation
 * bar. CameraRecordButton reads the shared record control's running state and progress, rotates
 * with the device orientation, draws its progress with the ring helper and blinks its hand icon
 * while recording. Tapping the button toggles the record control between start and stop.
 */
package kr.norriria.premiere.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import norriria.modules.premiere.generated.resources.Res
import norriria.modules.premiere.generated.resources.icon_hand

import kotlin.math.abs
import kotlin.math.max

import kr.norriria.common.DeviceOrientation
import kr.norriria.common.LocalCameraRecordControl
import kr.norriria.common.LocalCurrentDeviceOrientation
import kr.norriria.common.LocalPendingVideo
import kr.norriria.common.pxToDp
import kr.norriria.common.component.noRippleClickable

import org.jetbrains.compose.resources.painterResource

@Composable
fun CameraUI() {
    var pendingVideo by LocalPendingVideo.current
    // Keyed on Unit, so the pending video is cleared only on this screen's first composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        pendingVideo = null
    }
    val captureController = LocalCameraRecordControl.current
    CameraControlLayout(
        rightContent = {
            CameraRecordButton(
                ringFilled = when (captureController.isRunning) {
                    // Progress is a fraction of the time limit, so 15 of 60 seconds gives 0.25,
                    // which the button draws as a 90° red arc. When nothing is running the ring
                    // stays empty.
                    true -> captureController.seconds / captureController.maxSeconds.toFloat()
                    else -> 0f
                },
                isRecording = captureController.isRunning,
                onClick = {
                    when (captureController.isRunning) {
                        // One tap toggles the control: it stops a running recording and otherwise
                        // starts a new one.
                        true -> captureController.stop()
                        else -> captureController.start()
                    }
                }
            )
        }
    )
}

@Composable
fun CameraControlLayout(
    leftContent: @Composable RowScope.() -> Unit = {},
    rightContent: @Composable RowScope.() -> Unit = {},
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceAround,
    content: @Composable BoxWithConstraintsScope.() -> Unit = {}
) {
    // The caller's content fills the screen behind the controls. The Column below is its sibling,
    // so both are laid out by the caller's parent, and its zIndex keeps the control rows drawn on
    // top.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center,
        content = content
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(Float.MAX_VALUE),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // leftContent fills the top row, spread from edge to edge below a 34dp top margin.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 34.dp)
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            content = leftContent,
        )
        val windowInsets = WindowInsets.navigationBars
        val density = LocalDensity.current
        // This is the bottom navigation-bar inset in pixels, which the code below converts to dp.
        val bottomInsetPx = windowInsets.getBottom(density)
        // A 48dp navigation bar gets extra spacing below the controls
        val bottomPadding =
            if (abs((bottomInsetPx.pxToDp - 48.dp).value) < 0.1f) {
                bottomInsetPx.pxToDp + 24.dp
            } else {
                bottomInsetPx.pxToDp
            }
        // Only this bottom row receives the caller's modifier. Its bottom padding is at least
        // 34dp, so a zero inset gives 34 and 72 stays 72. A further 24dp of vertical padding is
        // added on top.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = max(bottomPadding.value, 34f).dp)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
            content = rightContent,
        )
    }
}

@Composable
fun CameraRecordButton(
    ringFilled: Float,
    isRecording: Boolean,
    onClick: (() -> Unit)? = null
) {
    val orientation = LocalCurrentDeviceOrientation.current
    // In portrait the button stays upright, and in LandscapeRight it turns 90°, animating over
    // 200ms.
    val rotationAngle by animateFloatAsState(
        targetValue = when (orientation) {
            DeviceOrientation.Portrait -> 0f
            DeviceOrientation.LandscapeRight -> 90f
        },
        animationSpec = tween(200, easing = LinearOutSlowInEasing)
    )
    BoxWithConstraints(
        modifier = Modifier.size(86.dp).rotate(rotationAngle).noRippleClickable { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        // A 10ms tween smooths the jumps in the sweep as the recorded seconds advance.
        val animatedSweepAngle by animateFloatAsState(
            targetValue = 360f * ringFilled, animationSpec = tween(10)
        )
        Canvas(modifier = Modifier.fillMaxSize()) {
            // While recording, the white base ring is dimmed to half alpha so the red progress arc
            // stands out against it.
            ring(Color.White.copy(alpha = if (isRecording) 0.5f else 1f))
            ring(color = Color.Red, sweepAngle = animatedSweepAngle)
        }
        val infiniteTransition = rememberInfiniteTransition()
        // The alpha runs from 1 to 0 over 800ms and back again, forever. It takes effect only
        // while recording.
        val recordingBlinkAlpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(800, easing = EaseInOutCubic),
                repeatMode = RepeatMode.Reverse
            )
        )
        // The blink alpha becomes part of the target color, so while recording the tint follows
        // the blink. When recording stops, the tint fades back to white.
        val handIconColor by animateColorAsState(
            targetValue = if (isRecording) Color(245, 831, 51).copy(alpha = recordingBlinkAlpha) else Color.White
        )
        Icon(
            painter = painterResource(Res.drawable.icon_hand),
            contentDescription = "녹화 시작/종료",
            modifier = Modifier.height(62.dp),
            tint = handIconColor
        )
    }
}

/**
 * Draws an arc starting at 12 o'clock and running clockwise by sweepAngle, with the default of 360
 * giving a full circle. The arc's bounds are the whole canvas and the 3.5dp stroke is centered on
 * them, so half of the stroke lies outside.
 */
fun DrawScope.ring(color: Color, sweepAngle: Float = 360f) {
    drawArc(
        color = color,
        startAngle = -90f,
        sweepAngle = sweepAngle,
        useCenter = false,
        size = Size(width = size.width, height = size.height),
        style = Stroke(3.5.dp.toPx())
    )
}
