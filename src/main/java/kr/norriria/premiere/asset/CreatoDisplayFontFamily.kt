/*
 * Exposes a single-face font family built from the bundled creatodisplay_bold resource.
 */
package kr.norriria.premiere.asset

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import norriria.modules.premiere.generated.resources.Res
import norriria.modules.premiere.generated.resources.creatodisplay_bold
import org.jetbrains.compose.resources.Font

val CreatoDisplayFontFamily: FontFamily
    /**
     * The bold file is registered as FontWeight.Normal, so default-weight text renders with it.
     */
    @Composable get() = FontFamily(
        Font(Res.font.creatodisplay_bold, FontWeight.Normal),
    )
