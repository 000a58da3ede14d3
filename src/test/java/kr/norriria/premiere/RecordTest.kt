package kr.norriria.premiere

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.ComposeTestRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RecordTest {
    private val app = AppRule()

    @get:Rule
    val chain = app.chain

    private fun takes() = RuntimeEnvironment.getApplication().let { it.externalCacheDir ?: it.cacheDir }
        .listFiles { file -> file.extension == "mp4" && file.length() > 0 }.orEmpty()

    @Test
    fun aTakeEndsInPreview() {
        val seen = HashMap<String, Int>()
        ShadowLog.stream = object : java.io.PrintStream(System.out, true) {
            override fun println(x: String?) {
                val k = (x ?: "").take(60)
                val n = (seen[k] ?: 0) + 1; seen[k] = n
                if (n <= 3) super.println("" + System.nanoTime() / 1000000 + " " + x)
            }
        }
        val ui = app.compose
        ui.onNodeWithContentDescription("소원 빌기").performClick()
        app.advance(500)
        ui.onNodeWithContentDescription("녹화 시작/종료").performClick()
        app.waitFor { takes().isNotEmpty() }
        app.advance(3000)
        ui.onNodeWithContentDescription("녹화 시작/종료").performClick()
        app.waitFor { ui.onAllNodesWithText("다시 찍기").fetchSemanticsNodes().isNotEmpty() }
        println("TAKES " + takes().map { it.name + " " + it.length() })
    }
}
