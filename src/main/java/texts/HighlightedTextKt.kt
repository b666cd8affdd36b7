package texts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * [text] in [style] with the first occurrence of [highlightedText] in bold, as the import screen
 * shows its day count; the app's HighlightedText (app.callbacks2) draws it.
 */
@Composable
fun HighlightedText(modifier: Modifier, text: String, highlightedText: String?, style: TextStyle) {
    app.callbacks2.HighlightedText(
        modifier = modifier,
        fullText = text,
        portionText = highlightedText,
        normalStyle = style,
    )
}
