/*
 * Base Android activity that shows a Compose UI in a dark, edge-to-edge window with the status bar
 * hidden. onCreate sets up the window first, then composes the subclass's App inside nested
 * providers for the application context, an orientation-lock callback and the current orientation.
 * The orientation is held in Compose state, read from the configuration and updated in
 * onConfigurationChanged, so readers of LocalSystemOrientation recompose when it changes.
 */
package kr.norriria.common.platform

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import kr.norriria.common.DeviceOrientation
import kr.norriria.common.LocalLockDeviceOrientation
import kr.norriria.common.LocalPlatformContext
import kr.norriria.common.LocalSystemOrientation

abstract class ComposeActivity : ComponentActivity() {
    /**
     * Lazy so resources are read only after the activity is attached; a configuration orientation
     * other than portrait or landscape starts as Portrait.
     */
    private val deviceOrientationState: MutableState<DeviceOrientation> by lazy {
        mutableStateOf(resources.configuration.orientation.toDeviceOrientation() ?: DeviceOrientation.Portrait)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.statusBars())
            // A swipe shows the hidden bars only for a short time before they hide again.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        setContent {
            // Keyed on Unit, so it runs once when setContent first composes, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                // UiModeManager.setApplicationNightMode exists only from API 31, so older devices
                // get only the AppCompat night mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
                }
                enableEdgeToEdge(
                    navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                    statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
                )
            }

            // Outer providers wrap inner ones, so App sees all three composition locals.
            PlatformContext {
                LockDeviceOrientation {
                    SystemOrientation {
                        App()
                    }
                }
            }
        }
    }

    @Composable
    private fun PlatformContext(content: @Composable () -> Unit) {
        CompositionLocalProvider(LocalPlatformContext provides applicationContext) {
            content()
        }
    }

    @Composable
    internal fun LockDeviceOrientation(content: @Composable () -> Unit) {
        // Keyed on the activity, so recompositions reuse one function value instead of creating a
        // new reference each time.
        val lockDeviceOrientation: (DeviceOrientation?) -> Unit = remember(this) { this::lockDeviceOrientation }
        CompositionLocalProvider(LocalLockDeviceOrientation provides lockDeviceOrientation) {
            content()
        }
    }

    // A null orientation releases the lock
    private fun lockDeviceOrientation(orientation: DeviceOrientation?) {
        // LandscapeRight maps to the fixed SCREEN_ORIENTATION_LANDSCAPE, not to a sensor-based
        // landscape.
        requestedOrientation = when (orientation) {
            null -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            DeviceOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            DeviceOrientation.LandscapeRight -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    @Composable
    internal fun SystemOrientation(content: @Composable () -> Unit) {
        // Reading value during composition subscribes this scope, so a change from
        // onConfigurationChanged recomposes readers.
        CompositionLocalProvider(
            LocalSystemOrientation provides deviceOrientationState.value,
        ) {
            content()
        }
    }

    @Composable
    abstract fun App()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Unrecognised orientations keep the previous value instead of clearing it.
        newConfig.orientation.toDeviceOrientation()?.let {
            deviceOrientationState.value = it
        }
    }

    /**
     * ORIENTATION_LANDSCAPE gives LandscapeRight; any value other than portrait or landscape gives
     * null.
     */
    private fun Int.toDeviceOrientation(): DeviceOrientation? {
        return when (this) {
            Configuration.ORIENTATION_PORTRAIT -> DeviceOrientation.Portrait
            Configuration.ORIENTATION_LANDSCAPE -> DeviceOrientation.LandscapeRight
            else -> null
        }
    }
}
