/*
 * Declares the single font, a FontResource with id "font:creatodisplay_bold" and one .ttf item
 * that has no qualifiers. The font is held behind a lazy delegate in a private object, so the
 * Res.font accessor and the collector behind allFontResources share one instance.
 */
@file:OptIn(InternalResourceApi::class)

package norriria.modules.premiere.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import kotlin.collections.setOf

private object CommonMainFont0 {
  public val creatodisplay_bold: FontResource by lazy { init_creatodisplay_bold() }
}

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // This put is the only reason the font appears in allFontResources; its key matches the id
  // suffix.
  map.put("creatodisplay_bold", CommonMainFont0.creatodisplay_bold)
}

public val Res.font.creatodisplay_bold: FontResource
  get() = CommonMainFont0.creatodisplay_bold

private fun init_creatodisplay_bold(): FontResource = FontResource(
  "font:creatodisplay_bold",
    setOf(
      ResourceItem(setOf(), "composeResources/norriria.modules.premiere.generated.resources/font/creatodisplay_bold.ttf", -1, -1),
    )
)
