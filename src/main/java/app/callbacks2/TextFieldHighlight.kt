package app.callbacks2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange

/**
 * What a text field's highlight pass draws from: its current text layout (null until laid out),
 * the selection and deletion preview ranges (collapsed when none is shown) and the selection
 * colour.
 */
class TextFieldHighlight(
    val layoutResult: TextLayoutResult?,
    val selectionPreview: TextRange,
    val deletionPreview: TextRange,
    val selectionColor: Color,
)
