/*
 * Exposes the Pretendard font family built from the common module's five bundled weights.
 */
package kr.norriria.common.asset

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import norriria.modules.common.generated.resources.Res
import norriria.modules.common.generated.resources.pretendard_bold
import norriria.modules.common.generated.resources.pretendard_extrabold
import norriria.modules.common.generated.resources.pretendard_medium
import norriria.modules.common.generated.resources.pretendard_regular
import norriria.modules.common.generated.resources.pretendard_semibold
import org.jetbrains.compose.resources.Font

/**
 * Five bundled faces, one per weight from Normal to ExtraBold; only these five weights have their
 * own file, and only upright faces are listed.
 */
val PretendardFontFamily: FontFamily
    /**
     * The getter is composable because each resource Font is resolved inside composition, and it
     * builds a new FontFamily on every read instead of keeping one.
     */
    @Composable get() = FontFamily(
        Font(Res.font.pretendard_regular, FontWeight.Normal),
        Font(Res.font.pretendard_medium, FontWeight.Medium),
        Font(Res.font.pretendard_semibold, FontWeight.SemiBold),
        Font(Res.font.pretendard_bold, FontWeight.Bold),
        Font(Res.font.pretendard_extrabold, FontWeight.ExtraBold),
    )
