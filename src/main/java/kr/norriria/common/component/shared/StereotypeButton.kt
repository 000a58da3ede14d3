/*
 * Provides a rounded, toggle-style button in two forms: a text form that builds a bold label and
 * delegates to a content form, which draws the animated background, applies the caller's modifier
 * and handles clicks. Neither form stores the selected flag. The click callback receives the
 * current value, so the caller must pass a new value back for the colours to change.
 */
package kr.norriria.common.component.shared

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kr.norriria.common.asset.PretendardFontFamily
import kr.norriria.common.component.noRippleClickable

/**
 * Text form, where the label is black on white when selected and white on translucent grey when
 * not.
 */
@Composable
fun StereotypeButton(
    // 버튼 텍스트
    text: String,
    // 선택 여부
    selected: Boolean = false,
    // 커스텀 Modifier
    modifier: Modifier.() -> Modifier = { this },
    // 버튼 클릭 이벤트
    onClick: (Boolean) -> Unit = {},
) {
    // The label fades over 1000 ms while the background fades over 400 ms, so the two transitions
    // end at different times.
    val color by animateColorAsState(
        targetValue = if (selected) Color.Black else Color.White,
        animationSpec = tween(1000)
    )

    // The same selected flag is passed on, so the background and the label animate from one value.
    StereotypeButton(
        selected = selected,
        modifier = modifier,
        onClick = onClick,
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 18.sp,
            fontFamily = PretendardFontFamily,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Content form, which lays the content out in a centred row with 12 dp gaps.
 */
@Composable
fun StereotypeButton(
    // 선택 여부
    selected: Boolean = false,
    // 커스텀 Modifier
    modifier: Modifier.() -> Modifier = { this },
    // 버튼 클릭 이벤트
    onClick: (Boolean) -> Unit = {},
    // 커스텀 콘텐츠
    content: @Composable RowScope.() -> Unit
) {

    // The unselected background is 70% grey at 42% alpha, so whatever is behind the button shows
    // through.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) Color.White else Color(0.7f, 0.7f, 0.7f, 0.42f),
        animationSpec = tween(400)
    )

    // The caller's modifier comes after clip and background, so any size it sets is filled by the
    // rounded background. It also comes before noRippleClickable and padding, so the clickable
    // area includes the 12 dp padding.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .modifier()
            .noRippleClickable { onClick(selected) }
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) { content() }
}
