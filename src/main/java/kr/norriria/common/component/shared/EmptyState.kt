/*
 * Draws a centered placeholder: a large gray icon with a column of centered white text on top,
 * made of a bold subject and an optional description. EmptyState builds the tree. EmptyStateLayout
 * is a centering Box that holds both the icon and the text column. Both text styles go through
 * EmptyStateText, which sets the line height to 1.5 times the font size.
 */
package kr.norriria.common.component.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kr.norriria.common.asset.PretendardFontFamily

/**
 * The modifier lambda is applied to a fresh Modifier inside EmptyStateContent, so it shapes only
 * the text column, not the Box or the icon. The default returns its receiver unchanged.
 */
@Composable
fun EmptyState(
    modifier: Modifier.() -> Modifier = { this },
    icon: ImageVector = Icons.Filled.Error,
    iconDescription: String = "Error Icon",
    subject: String,
    description: String? = null,
) {
    // The icon and the text column are both direct children of one Box, so they overlap at the
    // center instead of stacking.
    EmptyStateLayout {
        EmptyStateIcon(
            icon = icon,
            iconDescription = iconDescription,
            tint = Color(102, 102, 102)
        )
        EmptyStateContent(modifier = modifier) {
            EmptyStateSubject(subject)

            // With a null description the column holds only the subject, so no 16dp gap is added
            // below it.
            if (description != null) {
                EmptyStateDescription(description)
            }
        }
    }
}

@Composable
private fun EmptyStateLayout(
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

@Composable
private fun EmptyStateContent(
    modifier: Modifier.() -> Modifier = { this },
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier(Modifier),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
private fun EmptyStateIcon(
    icon: ImageVector,
    iconDescription: String,
    tint: Color
) {
    // size(192.dp) comes first and sets exact constraints, so the later fillMaxSize stays at
    // 192dp. zIndex(-1f) draws the icon beneath its Box siblings, so the text paints over it.
    Icon(
        modifier = Modifier
            .size(192.dp)
            .fillMaxSize()
            .zIndex(-1f),
        imageVector = icon,
        contentDescription = iconDescription,
        tint = tint
    )
}

/**
 * Subject and description differ only in size and weight, with 36sp bold versus 18sp medium.
 */
@Composable
internal fun EmptyStateSubject(text: String) {
    EmptyStateText(
        text = text,
        fontSize = 36.sp,
        weight = FontWeight.Bold
    )
}

@Composable
internal fun EmptyStateDescription(text: String) {
    EmptyStateText(
        text = text,
        fontSize = 18.sp,
        weight = FontWeight.Medium
    )
}

@Composable
private fun EmptyStateText(
    text: String,
    fontSize: TextUnit,
    weight: FontWeight,
    modifier: Modifier.() -> Unit = { },
) {
    // The lambda is run on the modifier, but its result is not used.
    val modifier = Modifier
        .width(IntrinsicSize.Max)
        .apply { modifier() }

    // The white color is fixed here, so the text does not follow any theme color.
    Text(
        modifier = modifier,
        color = Color.White,
        text = text,
        fontSize = fontSize,
        fontWeight = weight,
        fontFamily = PretendardFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = (fontSize.value * 1.5).sp,
        style = TextStyle.Default.copy(
            lineBreak = LineBreak.Paragraph,
        )
    )
}
