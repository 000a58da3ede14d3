/*
 * Checks two shared components in a blank activity by their text nodes. EmptyState shows its
 * description only when one is given. StereotypeButton reports its selection from before the
 * click.
 */
package kr.norriria.common.component.shared

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kr.norriria.premiere.blankRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedComponentsTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    private val ui get() = app.compose

    @Test
    fun emptyStateShowsTheDescriptionOnlyWhenGiven() {
        var description by mutableStateOf<String?>(null)
        ui.setContent { EmptyState(subject = "제목", description = description) }
        ui.onNodeWithText("제목").assertIsDisplayed()
        // No node holds the description text while description is null.
        assertEquals(0, ui.onAllNodes(hasText("설명")).fetchSemanticsNodes().size)

        // Setting the state recomposes EmptyState, and the description then appears.
        description = "설명"
        ui.onNodeWithText("설명").assertIsDisplayed()
    }

    @Test
    fun stereotypeButtonHandsOnTheStateFromBeforeTheClick() {
        var selected by mutableStateOf(false)
        val reported = mutableListOf<Boolean>()
        ui.setContent {
            StereotypeButton(text = "버튼", selected = selected, onClick = { reported += it; selected = !it })
        }
        ui.onNodeWithText("버튼").performClick()
        ui.onNodeWithText("버튼").performClick()
        // Each click reports the state from before it, false and then true, and the callback flips
        // selected in between.
        assertEquals(listOf(false, true), reported)
    }
}
