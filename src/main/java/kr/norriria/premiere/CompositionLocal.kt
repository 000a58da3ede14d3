/*
 * Declares the composition local through which the shared timer state reaches descendant
 * composables.
 */
package kr.norriria.premiere

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.ProvidableCompositionLocal

import kr.norriria.common.compositionLocalOf

val LocalTimerSeconds: ProvidableCompositionLocal<MutableFloatState> = compositionLocalOf<MutableFloatState>()
