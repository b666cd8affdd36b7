/*
 * Shows a field's number followed by a unit suffix, with separate font sizes for each. The number
 * part is the text before the first occurrence of the suffix. The "- -" placeholder is drawn in
 * the negativeStart color at the negativeEnd size with tighter letter spacing.
 */
package app.zalretec

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

public class SuffixVisualTransformation(public final val suffix: String, public final val negativeStart: Color, public final val negativeEnd: TextUnit, public final val valueFontSize: TextUnit, public final val suffixFontSize: TextUnit) : VisualTransformation {
    public override fun filter(text: AnnotatedString): TransformedText {
        // was am.p_2.V1(text, suffix, text): taken as substringBefore(delimiter, missingDelimiterValue) (guess; could be substringBeforeLast)
        val fullText: String = text.text.substringBefore(suffix, text.text)
        val annotated: AnnotatedString.Builder = AnnotatedString.Builder().apply {
            val txt: String = fullText
            // "- -" is the placeholder shown while there is no value
            val style: SpanStyle = if (txt == "- -") SpanStyle(color = this@SuffixVisualTransformation.negativeStart, fontSize = this@SuffixVisualTransformation.negativeEnd, letterSpacing = (-1).sp) else SpanStyle(fontSize = this@SuffixVisualTransformation.valueFontSize)
            // pop in finally closes the style even if append throws, so the suffix never inherits
            // the value style.
            val start: Int = pushStyle(style)
            try {
                append(txt)
            } finally {
                pop(start)
            }

            // The suffix uses only suffixFontSize, with no color of its own.
            val suffixStart: Int = pushStyle(SpanStyle(fontSize = this@SuffixVisualTransformation.suffixFontSize))
            try {
                append(this@SuffixVisualTransformation.suffix)
            } finally {
                pop(suffixStart)
            }

        }
        return TransformedText(annotated.toAnnotatedString(), OffsetMapping.Identity)
    }

}
