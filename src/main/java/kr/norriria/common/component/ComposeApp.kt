/*
 * The app's root: provides the app-wide states (the music flag and the pending video) and the
 * device's physical orientation, read from the accelerometer, then asks for the permissions the
 * app needs. The content shows once all are granted, PermissionDenied while one is refused.
 */
package kr.norriria.common.component

import android.Manifest
import android.os.Build
import android.view.OrientationEventListener
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kr.norriria.common.DeviceOrientation
import kr.norriria.common.LocalAudioPlaybackState
import kr.norriria.common.LocalCurrentDeviceOrientation
import kr.norriria.common.LocalPendingVideo
import kr.norriria.common.OrientationAwareVideo
import kr.norriria.common.component.shared.PermissionDenied
import kr.norriria.common.has

private val requiredPermissions = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO,
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_VIDEO
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    },
)

@Composable
fun ComposeApp(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalAudioPlaybackState provides remember { mutableStateOf(false) },
        LocalPendingVideo provides remember { mutableStateOf<OrientationAwareVideo?>(null) },
        LocalCurrentDeviceOrientation provides rememberCurrentDeviceOrientation(),
    ) {
        RequirePermissions(content)
    }
}

@Composable
private fun RequirePermissions(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // null while the answer is awaited
    var granted by remember {
        mutableStateOf(if (requiredPermissions.all { context.has(it) }) true else null)
    }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        granted = requiredPermissions.all { results[it] == true || context.has(it) }
    }
    LaunchedEffect(Unit) {
        if (granted != true) launcher.launch(requiredPermissions)
    }
    when (granted) {
        true -> content()
        false -> PermissionDenied()
        null -> Unit
    }
}

/**
 * The device's orientation while the screen may stay locked: LandscapeRight where the device is
 * turned so that the screen rotates by 90° (about 225° to 314° of the sensor's reading), Portrait
 * otherwise. An unknown reading, with the device lying flat, keeps the last value.
 */
@Composable
private fun rememberCurrentDeviceOrientation(): DeviceOrientation {
    val context = LocalContext.current
    var orientation by remember { mutableStateOf(DeviceOrientation.Portrait) }
    DisposableEffect(context) {
        val listener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(degrees: Int) {
                if (degrees == ORIENTATION_UNKNOWN) return
                orientation = if (degrees in 225..314) {
                    DeviceOrientation.LandscapeRight
                } else {
                    DeviceOrientation.Portrait
                }
            }
        }
        listener.enable()
        onDispose { listener.disable() }
    }
    return orientation
}
