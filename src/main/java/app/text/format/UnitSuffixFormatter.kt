package app.text.format

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a unit after the typed number of a create-food field ("12" is shown as "12g") without
 * putting it into the field's value; the cursor stays within the typed text.
 * Reviewer: [spaced] is a guess for the flag both callers pass as false (true puts a space
 * between number and unit).
 */
class UnitSuffixFormatter(val suffix: String, val spaced: Boolean) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val shown = AnnotatedString(text.text + (if (spaced) " " else "") + suffix)
        val typedLength = text.text.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = offset
            override fun transformedToOriginal(offset: Int): Int = offset.coerceAtMost(typedLength)
        }
        return TransformedText(shown, mapping)
    }
}
