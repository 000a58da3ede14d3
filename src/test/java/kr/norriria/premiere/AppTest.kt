/*
 * Robolectric tests drive the launched app through its Compose semantics tree, finding nodes by
 * their Korean content descriptions and texts. They check the first screen, its dark theme and
 * portrait lock, scaling by screen height, the move to the camera screen, the camera's open and
 * closed states, and the record icon turning with the accelerometer. Each class gets an app rule
 * bundle whose chain is the only JUnit rule. The tests then use that bundle's compose rule, time
 * advancing and waiting. PermissionTest starts without granted permissions and answers the app's
 * request through SimulatedDevice.
 */
package kr.norriria.premiere

import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlin.math.roundToInt
import kr.norriria.stubs.SimulatedDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Only chain is registered with JUnit below; compose, advance, waitFor and isPlaying on this
     * same object are what the tests call.
     */
    private val app = appRule()

    @get:Rule
    val chain = app.chain

    /**
     * A getter rather than a stored value, so each use reads app.compose when the test runs, not
     * when the test instance is built before its rules start.
     */
    private val ui get() = app.compose

    @Test
    fun startsDarkOnTheFrontScreenLockedUpright() {
        ui.onNodeWithContentDescription("누리온").assertIsDisplayed()
        ui.onNodeWithContentDescription("누리온 애니메이션").assertIsDisplayed()
        ui.onNodeWithContentDescription("소원 빌기").assertIsDisplayed()
        // Night mode is a process-wide static on AppCompatDelegate, so this reads what the app set
        // rather than anything on the activity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ui.activity.requestedOrientation)
    }

    @Test
    fun scalesEverythingByScreenHeight() {
        // A 640dp-high screen gets the smallest factor, 0.9, and 205dp becomes 184.5dp.
        val width = ui.onNodeWithContentDescription("소원 빌기").fetchSemanticsNode().size.width
        // Pixels per dp, used to turn the expected dp width into pixels; the rounded value and the
        // 1f delta allow for one pixel of rounding in layout.
        val density = ui.activity.resources.displayMetrics.density
        assertEquals((205 * 0.9f * density).roundToInt().toFloat(), width.toFloat(), 1f)

        // The window grows to 900dp without the activity being made anew: the factor is 1 again.
        RuntimeEnvironment.setQualifiers("+h900dp")
        // The new configuration is handed to the live activity by hand, so the same composition
        // has to react to the taller window.
        ui.activity.onConfigurationChanged(ui.activity.resources.configuration)
        // Gives recomposition and layout time to pick up the new height before the width is read
        // again.
        app.advance(100)
        val grown = ui.onNodeWithContentDescription("소원 빌기").fetchSemanticsNode().size.width
        assertEquals((205 * density).roundToInt().toFloat(), grown.toFloat(), 1f)
    }

    @Test
    fun startButtonLeadsToTheCameraAndTheMusicPausesThere() {
        // Music must be playing first; otherwise the later check that it stopped would prove
        // nothing.
        app.waitFor { app.isPlaying() }
        app.advance(500)

        ui.onNodeWithContentDescription("소원 빌기").performClick()
        app.advance(500)
        ui.onNodeWithContentDescription("녹화 시작/종료").assertIsDisplayed()
        app.waitFor { !app.isPlaying() }
        // An extra second after the pause shows that playback does not resume by itself while the
        // camera screen stays open.
        app.advance(1000)
        assertFalse(app.isPlaying())
    }

    @Test
    fun cameraShowsBehindFrontOnlyWhileTheScreenIsUpright() {
        // single() fails unless exactly one camera is available; SimulatedDevice registers only
        // camera "1".
        val camera = ProcessCameraProvider.getInstance(ui.activity).get().availableCameraInfos.single()
        // No button is pressed here, so the camera opens while the front screen is still showing.
        app.waitFor { camera.cameraState.value?.type == CameraState.Type.OPEN }

        RuntimeEnvironment.setQualifiers("+land")
        ui.activity.onConfigurationChanged(ui.activity.resources.configuration)
        // Turning to landscape must close the camera even though the app stays on the same screen.
        app.waitFor { camera.cameraState.value?.type == CameraState.Type.CLOSED }
    }

    @Test
    fun recordButtonTurnsWithTheDevice() {
        ui.onNodeWithContentDescription("소원 빌기").performClick()
        app.advance(1000)
        // The unmerged tree is used so the node's own bounds are read, not those of a parent it
        // would be merged into.
        val hand = ui.onNodeWithContentDescription("녹화 시작/종료", useUnmergedTree = true)
        // Upright, the icon is taller than it is wide.
        assertTrue(hand.fetchSemanticsNode().boundsInRoot.let { it.height > it.width })

        // Held on its side with the screen's top to the right: the sensor reads about 270°.
        val sensors = ui.activity.getSystemService(SensorManager::class.java)!!
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Gravity of 9.8 along the x axis alone is the reading for a device lying on its side.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.8f, 0f, 0f)).build(),
        )
        app.advance(500)
        // After the sensor event the icon's bounds swap: it is now wider than tall, so it was
        // turned by a quarter turn.
        assertTrue(hand.fetchSemanticsNode().boundsInRoot.let { it.width > it.height })
        // Only the icon turns; the activity itself stays locked to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ui.activity.requestedOrientation)
    }
}

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    /**
     * Starts with nothing granted, so the app has to ask, and the tests below answer that request.
     */
    private val app = appRule(granted = false)

    @get:Rule
    val chain = app.chain

    @Test
    fun refusedPermissionShowsPermissionDenied() {
        // answerPermissions reads the activity's last permission request, so the app must already
        // have asked by this point.
        SimulatedDevice.answerPermissions(app.compose.activity, allow = false)
        app.advance(100)
        app.compose.onNodeWithText("권한이 없습니다.").assertIsDisplayed()
        // Counting matching nodes gives zero when the front button is absent, without throwing the
        // way a single-node lookup would.
        assertEquals(0, app.compose.onAllNodes(androidx.compose.ui.test.hasContentDescription("소원 빌기")).fetchSemanticsNodes().size)
    }

    @Test
    fun grantedPermissionShowsFront() {
        SimulatedDevice.answerPermissions(app.compose.activity, allow = true)
        app.advance(100)
        app.compose.onNodeWithContentDescription("소원 빌기").assertIsDisplayed()
    }
}
