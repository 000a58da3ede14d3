/*
 * Drives CameraRecordContext against the simulated device's single camera inside a blank activity.
 * showCamera composes the context with a preview and keeps its CameraRecordControl receiver in
 * control. It then blocks until the camera reports OPEN, which each test needs before it can
 * record or zoom. The device orientation is a state read inside setContent, so changing it
 * recomposes the context with a new LocalCurrentDeviceOrientation.
 */
package kr.norriria.common

import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import kr.norriria.premiere.blankRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraRecordContextTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    private lateinit var control: CameraRecordControl
    private var video: OrientationAwareVideo? = null
    private val orientation = mutableStateOf(DeviceOrientation.Portrait)

    private fun showCamera() {
        app.compose.setContent {
            CompositionLocalProvider(LocalCurrentDeviceOrientation provides orientation.value) {
                CameraRecordContext(300, onRecordComplete = { video = it }) {
                    control = this
                    CameraPreview(Modifier, blur = false, pausePreview = false)
                }
            }
        }
        // single() also fails the test unless exactly one camera is available.
        val camera = ProcessCameraProvider.getInstance(app.compose.activity).get().availableCameraInfos.single()
        app.waitFor { camera.cameraState.value?.type == CameraState.Type.OPEN }
    }

    @Test
    fun aTakeKeepsTheOrientationTheDeviceHadWhenItStarted() {
        showCamera()
        orientation.value = DeviceOrientation.LandscapeRight
        // Lets the new orientation recompose into the context before the take starts.
        app.advance(100)
        app.compose.runOnIdle { control.start() }
        app.waitFor { control.seconds >= 1 }
        // Turning back to Portrait before stop shows that the video keeps the orientation from the
        // start of the take, not from its end.
        orientation.value = DeviceOrientation.Portrait
        app.compose.runOnIdle { control.stop() }
        app.waitFor { video != null }
        assertEquals(DeviceOrientation.LandscapeRight, video!!.orientation)
    }

    @Test
    fun zoomLevelReachesTheBoundCamera() {
        showCamera()
        app.compose.runOnIdle { control.zoomLevel = 2f }
        val camera = ProcessCameraProvider.getInstance(app.compose.activity).get().availableCameraInfos.single()
        app.waitFor { camera.zoomState.value?.zoomRatio == 2f }
    }
}
