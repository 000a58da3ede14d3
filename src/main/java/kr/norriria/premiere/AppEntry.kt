/*
 * Wraps the app root in ComposeApp, provides a shared timer state, then replaces LocalDensity with
 * one scaled by available screen height for everything placed inside.
 */
package kr.norriria.premiere

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import kr.norriria.common.component.ComposeApp

@Composable
fun AppEntry() = ComposeApp(AppEntryContents.appRoot)

@Composable
internal fun AppProviders(content: @Composable () -> Unit) =
    TimerSecondsProvider { content() }

// 하루(86400초)로 초기화된 타이머 상태를 하위 컴포저블에 제공한다.
@Composable
private fun TimerSecondsProvider(content: @Composable () -> Unit) {
    // A single remembered state is shared, so a write by any descendant is seen by every reader.
    val timerSeconds = remember { mutableFloatStateOf(86400F) }

    CompositionLocalProvider(LocalTimerSeconds provides timerSeconds, content)
}

@Composable
internal fun ScaledDensity(content: @Composable () -> Unit) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val density = LocalDensity.current
        val scaledDensity = remember(density, maxHeight) {
            // At maxHeight 800dp the factor is 0.95, at 700dp about 0.9, and at 900dp about 1.0;
            // fontScale is pinned to 1, so the system font setting is not applied.
            Density(
                density = getScaledDensity(maxHeight.value) * density.density,
                fontScale = 1F,
            )
        }

        CompositionLocalProvider(LocalDensity provides scaledDensity, content)
    }
}

// 화면 높이(dp)에 따라 800dp 부근에서 0.9 ~ 1.0 사이로 부드럽게 변하는 배율
private fun getScaledDensity(
    maxHeight: Float,
): Float = ((kotlin.math.tanh((maxHeight - 800) * 0.05) * 0.5 + 0.5) * 0.1 + 0.9).toFloat()
