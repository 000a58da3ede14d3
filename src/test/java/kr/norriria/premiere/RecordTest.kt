/*
 * Robolectric tests walk the recording flow: from the front screen to the camera, a take, the
 * preview, and sending or retaking. A finished take is detected as a non-empty mp4 in the app's
 * cache directory, and a sent one as a MediaStore video row. Frames come from
 * ShadowSurfaceEncoder, which queues its first frame 200 ms after the encoder starts. Because of
 * that, a take stopped sooner leaves no file. elapse moves the main looper and the Compose clock
 * together so that long waits, such as the five-minute limit, pass in both.
 */
package kr.norriria.premiere

import android.content.pm.ActivityInfo
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import kr.norriria.common.LocalLockDeviceOrientation
import kr.norriria.common.LocalPlatformContext
import kr.norriria.common.component.ComposeApp
import kr.norriria.common.component.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Looks in the external cache directory and falls back to the internal one when it is null. Only
 * non-empty mp4 files count, so a file that was created but never written is not a take. A null
 * listing becomes an empty array.
 */
private fun takes() = RuntimeEnvironment.getApplication().let { it.externalCacheDir ?: it.cacheDir }
    .listFiles { file -> file.extension == "mp4" && file.length() > 0 }.orEmpty()

/**
 * Reads only the relative path of every external video row. The !! makes the test fail if the
 * query returns no cursor, and use closes the cursor once every row has been copied into the list.
 */
private fun albumVideos(): List<String> = RuntimeEnvironment.getApplication().contentResolver.query(
    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media.RELATIVE_PATH), null, null, null,
)!!.use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }

@RunWith(RobolectricTestRunner::class)
class RecordTest {
    private val app = appRule()

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    /**
     * Returns false instead of throwing when the text is absent, so it can serve both in waitFor
     * and in assertFalse.
     */
    private fun showing(text: String) = ui.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun startTake() {
        ui.onNodeWithContentDescription("소원 빌기").performClick()
        app.advance(500)
        ui.onNodeWithContentDescription("녹화 시작/종료").performClick()
        // Waits until a non-empty mp4 exists, which needs the encoder's first frame, so a caller
        // knows real data is being written.
        app.waitFor { takes().isNotEmpty() }
    }

    private fun elapse(seconds: Long) {
        // Runs Handler work, such as the encoder's frames and delayed callbacks, that falls within
        // the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // Also moves the Compose test clock by the same span in milliseconds, so time inside the
        // composition keeps pace with the looper.
        ui.mainClock.advanceTimeBy(seconds * 1000)
    }

    private fun record() {
        startTake()
        // A second of recording gives about thirty encoder frames at the stub's 33 ms pace before
        // the stop.
        app.advance(1000)
        ui.onNodeWithContentDescription("녹화 시작/종료").performClick()
        // The retake button appearing marks the move to the preview screen.
        app.waitFor { showing("다시 찍기") }
    }

    @Test
    fun aSecondTapEndsTheTakeInAFileAndOpensPreview() {
        record()
        assertEquals(1, takes().size)
        ui.onNodeWithText("소원 전송").assertIsDisplayed()
        // On the preview the portrait lock is lifted again, unlike on the front screen, which
        // requests portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ui.activity.requestedOrientation)
    }

    @Test
    fun aTakeStopsByItselfAtFiveMinutes() {
        startTake()
        // After 290 s, plus the 0.5 s of advance below, the take is still running.
        elapse(290)
        app.advance(500)
        assertFalse(showing("다시 찍기"))
        // 15 more seconds brings the total to 305.5 s, past five minutes, so the preview must open
        // without a second tap.
        elapse(15)
        app.waitFor { showing("다시 찍기") }
    }

    @Test
    fun sendCopiesTheTakeToTheAlbumThenSendingReturnsToFront() {
        record()
        ui.onNodeWithText("소원 전송").performClick()
        app.advance(500)
        // The trailing slash is normalised so that a path stored with or without one compares
        // equal; exactly one row is expected.
        assertEquals(listOf("Movies/기리고/"), albumVideos().map { it.trimEnd('/') + "/" })
        ui.onNodeWithContentDescription("소원 전송 중").assertIsDisplayed()

        // At 7.5 s after the tap the sending screen is still up, so the front button must be
        // absent.
        app.advance(7_000)
        assertFalse(ui.onAllNodes(androidx.compose.ui.test.hasContentDescription("소원 빌기")).fetchSemanticsNodes().isNotEmpty())
        // By 9 s after the tap the app is back on the front screen.
        app.advance(1_500)
        ui.onNodeWithContentDescription("소원 빌기").assertIsDisplayed()
    }

    @Test
    fun sendingATakeThatEndedBeforeItsFirstFrameCopiesNothing() {
        ui.onNodeWithContentDescription("소원 빌기").performClick()
        app.advance(500)
        ui.onNodeWithContentDescription("녹화 시작/종료").performClick()
        // The second tap comes with no time advanced, well before the first frame at 200 ms, so
        // the take holds no data.
        ui.onNodeWithContentDescription("녹화 시작/종료").performClick()
        app.waitFor { showing("다시 찍기") }
        // No file is expected for such a take.
        assertEquals(0, takes().size)

        ui.onNodeWithText("소원 전송").performClick()
        app.advance(500)
        ui.onNodeWithContentDescription("소원 전송 중").assertIsDisplayed()
        // Sending still shows the sending screen but adds no row to the album.
        assertEquals(emptyList<String>(), albumVideos())
    }

    @Test
    fun retakeGoesBackToTheCamera() {
        record()
        ui.onNodeWithText("다시 찍기").performClick()
        app.advance(1000)
        ui.onNodeWithContentDescription("녹화 시작/종료").assertIsDisplayed()
        // The preview's button is gone, so the camera screen replaced the preview rather than
        // opening on top of it.
        assertFalse(showing("다시 찍기"))
    }
}

@RunWith(RobolectricTestRunner::class)
class PreviewWithoutTakeTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    @Test
    fun sendingWithoutATakeCopiesNothing() {
        app.compose.setContent {
            // The orientation lock is a lambda that does nothing, so this screen runs without
            // locking.
            CompositionLocalProvider(LocalPlatformContext provides app.compose.activity, LocalLockDeviceOrientation provides {}) {
                // Navigation starts directly on the preview, so no take was ever recorded in this
                // test.
                ComposeApp { Navigation(startDestination = Route.Preview) { content() } }
            }
        }
        app.compose.onNodeWithText("다시 찍기").assertIsDisplayed()
        app.compose.onNodeWithText("소원 전송").performClick()
        app.advance(500)
        // assertExists only checks that the node is in the tree, not that it is displayed.
        app.compose.onNodeWithContentDescription("소원 전송 중").assertExists()
        assertEquals(emptyList<String>(), albumVideos())
    }
}
