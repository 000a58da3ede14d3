/*
 * What CameraRecordContext hands its content: the recording clock, the zoom of the bound camera,
 * a start that also begins a recording, and the live camera preview.
 */
package kr.norriria.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface CameraRecordControl : Clock {
    var zoomLevel: Float

    override fun start(): Boolean

    @Composable
    fun CameraPreview(modifier: Modifier, blur: Boolean, pausePreview: Boolean)
}
