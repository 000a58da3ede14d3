/*
 * Declares the app-wide composition locals. None has a default: each is provided by ComposeActivity,
 * ComposeApp, Navigation or the navigation content, and reading one outside its provider fails.
 */
package kr.norriria.common

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.navigation.NavHostController

fun <T> compositionLocalOf(): ProvidableCompositionLocal<T> {
    val declaredAt = Throwable().stackTrace.getOrNull(1)
    return androidx.compose.runtime.compositionLocalOf { error("No value provided for the CompositionLocal declared at $declaredAt") }
}

val LocalPlatformContext: ProvidableCompositionLocal<Context> = compositionLocalOf()

// Locks the screen to an orientation; null releases the lock.
val LocalLockDeviceOrientation: ProvidableCompositionLocal<(DeviceOrientation?) -> Unit> = compositionLocalOf()

// The orientation of the window's configuration.
val LocalSystemOrientation: ProvidableCompositionLocal<DeviceOrientation> = compositionLocalOf()

// The device's physical orientation, which changes while the screen stays locked.
val LocalCurrentDeviceOrientation: ProvidableCompositionLocal<DeviceOrientation> = compositionLocalOf()

// Whether the background music plays.
val LocalAudioPlaybackState: ProvidableCompositionLocal<MutableState<Boolean>> = compositionLocalOf()

// The last finished recording, waiting on the preview screen.
val LocalPendingVideo: ProvidableCompositionLocal<MutableState<OrientationAwareVideo?>> = compositionLocalOf()

val LocalNavigationController: ProvidableCompositionLocal<NavHostController> = compositionLocalOf()

val LocalCameraRecordControl: ProvidableCompositionLocal<CameraRecordControl> = compositionLocalOf()
