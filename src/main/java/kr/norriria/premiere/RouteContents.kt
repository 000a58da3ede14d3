/*
 * Holds one fixed composable lambda per screen, each only calling the matching UI: front, camera,
 * preview or sending. As object fields, each lambda is created once and the same instance is
 * reused.
 */
package kr.norriria.premiere

import androidx.compose.runtime.Composable
import kr.norriria.premiere.ui.CameraUI
import kr.norriria.premiere.ui.FrontUI
import kr.norriria.premiere.ui.PreviewUI
import kr.norriria.premiere.ui.SendingUI

object RouteContents {
  internal val frontContent: @Composable () -> Unit =
      @Composable {
        FrontUI()
      }

  internal val cameraContent: @Composable () -> Unit =
      @Composable {
        CameraUI()
      }

  internal val previewContent: @Composable () -> Unit =
      @Composable {
        PreviewUI()
      }

  internal val sendingContent: @Composable () -> Unit =
      @Composable {
        SendingUI()
      }
}
