package ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The theme the app's compose screens are drawn in, as ordinary Compose: the hand-driven form is
 * ThemeDefaults.selectionTheme (its restart block is ColorPreviewUpdate). Titles use font
 * 2131296259 at 18 sp and every other text style font 2131296258 at 14 sp, both in colour
 * 2131099951; shapes are rounded 20 dp (extra small) and 15 dp (the rest); text selection uses
 * colour 2131099968 for the handles and the same colour at 40% alpha behind the selection.
 * [darkTheme] is kept for the callers (ThemeDefaults replaces a defaulted one with the system
 * setting); the colours come from resources, which follow night mode themselves.
 */
@Composable
fun ColorPreview(darkTheme: Boolean, content: @Composable () -> Unit) {
    val textColor = colorResource(2131099951)
    val bodyStyle = TextStyle(color = textColor, fontSize = 14.sp, fontFamily = FontFamily(Font(2131296258)))
    val titleStyle = TextStyle(color = textColor, fontSize = 18.sp, fontFamily = FontFamily(Font(2131296259)))
    val selectionColor = colorResource(2131099968)
    MaterialTheme(
        shapes = Shapes(
            extraSmall = RoundedCornerShape(20.dp),
            small = RoundedCornerShape(15.dp),
            medium = RoundedCornerShape(15.dp),
            large = RoundedCornerShape(15.dp),
            extraLarge = RoundedCornerShape(15.dp),
        ),
        typography = Typography(
            displayLarge = titleStyle,
            displayMedium = bodyStyle,
            displaySmall = bodyStyle,
            headlineLarge = titleStyle,
            headlineMedium = bodyStyle,
            headlineSmall = bodyStyle,
            titleLarge = titleStyle,
            titleMedium = bodyStyle,
            titleSmall = bodyStyle,
            bodyLarge = bodyStyle,
            bodyMedium = bodyStyle,
            bodySmall = bodyStyle,
            labelLarge = bodyStyle,
            labelMedium = bodyStyle,
            labelSmall = bodyStyle,
        ),
    ) {
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(selectionColor, selectionColor.copy(alpha = 0.4f)),
        ) {
            content()
        }
    }
}
