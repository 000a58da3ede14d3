/*
 * Robolectric tests check the generated Compose resource accessors of the premiere and common
 * modules. The name-keyed maps of drawables, fonts, strings, string arrays and plurals must hold
 * exactly the listed keys. readBytes and getUri must reach the bundled files. Both font families
 * must render text.
 */
package norriria.modules

import androidx.compose.material.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.runBlocking
import kr.norriria.common.asset.PretendardFontFamily
import kr.norriria.premiere.asset.CreatoDisplayFontFamily
import kr.norriria.premiere.blankRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import norriria.modules.common.generated.resources.Res as CommonRes
import norriria.modules.common.generated.resources.allDrawableResources as commonDrawables
import norriria.modules.common.generated.resources.allFontResources as commonFonts
import norriria.modules.common.generated.resources.allStringResources as commonStrings
import norriria.modules.premiere.generated.resources.Res
import norriria.modules.premiere.generated.resources.allDrawableResources
import norriria.modules.premiere.generated.resources.allFontResources
import norriria.modules.premiere.generated.resources.allPluralStringResources
import norriria.modules.premiere.generated.resources.allStringArrayResources
import norriria.modules.premiere.generated.resources.allStringResources
import norriria.modules.premiere.generated.resources.front

@RunWith(RobolectricTestRunner::class)
class GeneratedResourcesTest {
    private val app = blankRule()

    @get:Rule
    val chain = app.chain

    @Test
    fun resourceMapsHoldEveryGeneratedResourceByName() {
        // The exact set is compared, so adding, removing or renaming any drawable makes this test
        // fail until the list is updated.
        assertEquals(
            setOf("front", "front_button", "front_logo", "icon_crop", "icon_flash", "icon_hand", "sending", "sending_description", "wishes_come_true"),
            Res.allDrawableResources.keys,
        )
        // The map's value is the same resource as the generated property for that name.
        assertEquals(Res.drawable.front, Res.allDrawableResources["front"])
        assertEquals(setOf("creatodisplay_bold"), Res.allFontResources.keys)
        // Expected names are the five weight names, each prefixed with "pretendard_".
        assertEquals(setOf("bold", "extrabold", "medium", "regular", "semibold").map { "pretendard_$it" }.toSet(), CommonRes.commonFonts.keys)
        // The premiere module has no generated string, string-array or plural resources.
        assertTrue(Res.allStringResources.isEmpty() && Res.allStringArrayResources.isEmpty() && Res.allPluralStringResources.isEmpty())
        // The common module contributes fonts only: no drawables and no strings.
        assertTrue(CommonRes.commonDrawables.isEmpty() && CommonRes.commonStrings.isEmpty())
    }

    @Test
    fun readBytesAndGetUriReachTheBundledFiles() = runBlocking {
        // Only the first four bytes are compared, and they must be the GIF file signature.
        assertEquals("GIF8", String(Res.readBytes("drawable/front.gif").copyOf(4)))
        assertTrue(CommonRes.readBytes("font/pretendard_bold.ttf").isNotEmpty())
        // The URI is built from the Android asset root, the composeResources folder, the package
        // of the generated Res and the resource path.
        assertEquals(
            "file:///android_asset/composeResources/norriria.modules.premiere.generated.resources/drawable/sending.gif",
            Res.getUri("drawable/sending.gif"),
        )
    }

    @Test
    fun fontFamiliesRenderText() {
        // Both families are set in one composition, so loading either font must not keep the other
        // text from appearing.
        app.compose.setContent {
            Text("소원", fontFamily = PretendardFontFamily)
            Text("Wish", fontFamily = CreatoDisplayFontFamily)
        }
        app.compose.onNodeWithText("소원").assertIsDisplayed()
        app.compose.onNodeWithText("Wish").assertIsDisplayed()
    }
}
