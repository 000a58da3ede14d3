/*
 * Holds the composable lambdas that build the app's root, nested from the outside in: appRoot
 * wraps navigationRoot in AppProviders, and navigationRoot starts Navigation at Route.Front
 * with navigationContent as the body for every route. navigationContent ties audio playback,
 * camera recording and the background to the current route. When a recording is ready, the video
 * goes into the shared pending-video state and the navigation controller moves to the Preview
 * route.
 */
package kr.norriria.premiere

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex

import kr.norriria.common.CameraRecordContext
import kr.norriria.common.DeviceOrientation
import kr.norriria.common.LocalAudioPlaybackState
import kr.norriria.common.LocalCameraRecordControl
import kr.norriria.common.LocalPendingVideo
import kr.norriria.common.LocalSystemOrientation
import kr.norriria.common.OrientationAwareVideo
import kr.norriria.common.component.Navigation
import kr.norriria.common.component.NavigationContextImpl
import kr.norriria.common.component.replace
import kr.norriria.premiere.platform.PlatformAudioPlayer

object AppEntryContents {
  internal val navigationContent: @Composable NavigationContextImpl<Route>.() -> Unit =
      navigation@{
        val audioPlaybackState = LocalAudioPlaybackState.current
        // Keyed on currentRoute, so it reruns on every route change; the flag is false only on
        // Camera and Preview, so on Front it becomes true.
        LaunchedEffect(currentRoute) {
          audioPlaybackState.value = currentRoute != Route.Camera && currentRoute != Route.Preview
        }
        PlatformAudioPlayer("norriria.wav")
        val pendingVideo = LocalPendingVideo.current
        CameraRecordContext(
          300,
          onRecordComplete = remember(pendingVideo, this) {
            { video: OrientationAwareVideo ->
                pendingVideo.value = video
                // The video is stored before navigating, so Preview already finds it in the
                // pending-video state.
                controller.replace(
                  Route.Preview,
                )
            }
          },
          children = @Composable {
            // Solid black at the lowest z-index sits behind everything and is all that shows when
            // no camera preview is drawn.
            Box(
              Modifier.fillMaxSize().background(Color.Black).zIndex(-Float.MAX_VALUE),
            )
            // Camera preview as real background composable
            val bgPref = currentRoute?.backgroundPreference
            // A null route yields a null preference, so no preview; shading applies to both Shaded
            // preferences, freezing only to ShadedPausedCamera.
            if (bgPref == BackgroundPreference.Camera || bgPref == BackgroundPreference.ShadedCamera || bgPref == BackgroundPreference.ShadedPausedCamera) {
              val deviceOri = LocalSystemOrientation.current
              // In any other orientation only the black box remains.
              if (deviceOri == DeviceOrientation.Portrait) {
                CameraPreview(
                  modifier = Modifier.fillMaxSize().zIndex(-Float.MAX_VALUE),
                  blur = bgPref != BackgroundPreference.Camera,
                  pausePreview = bgPref == BackgroundPreference.ShadedPausedCamera,
                )
              }
            }
            ScaledDensity(
              content = @Composable {
                CompositionLocalProvider(
                  LocalCameraRecordControl provides this@CameraRecordContext,
                  content = @Composable {
                    // Draws the current route's content inside the scaled density.
                    this@navigation.content()
                  },
                )
              },
            )
          },
        )
      }

  internal val navigationRoot: @Composable () -> Unit =
      @Composable {
        Navigation(
          startDestination = Route.Front,
          content = navigationContent,
        )
      }

  internal val appRoot: @Composable () -> Unit =
      @Composable {
        AppProviders(
          content = navigationRoot,
        )
      }
}
