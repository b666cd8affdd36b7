package app.util2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A text field whose text carries a unit [suffix] at its end (e.g. "120 g"), as the app's suffix
 * fields keep it (NutritionInputLambda's focus handler, the measure fields): an edit that would
 * change the suffix is dropped, and the cursor never goes past the value into the suffix. [label] is
 * shown while the field holds no value; [decorationBox] wraps the field when given;
 * [onFocusChange] gets the current value whenever the field's focus changes.
 *
 * Guess (reviewer): the body is not in the tree; it is built from TextFieldCallLambda's argument
 * types and names. [imeFlags] (an Int next to the flags, perhaps an unboxed ImeAction) can't be
 * turned back into a public type and is not used; [visualTransformationEnabled] is read as "apply
 * [visualTransformation]".
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun Encoder.SuffixTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    suffix: String,
    modifier: Modifier?,
    enabled: Boolean,
    imeFlags: Int,
    readOnly: Boolean,
    singleLine: Boolean,
    visualTransformationEnabled: Boolean,
    label: String?,
    textStyle: TextStyle?,
    keyboardOptions: KeyboardOptions?,
    keyboardActions: KeyboardActions?,
    cursorBrush: SolidColor?,
    visualTransformation: VisualTransformation?,
    maxLines: Int,
    decorationBox: ComposableLambda?,
    onFocusChange: ((TextFieldValue) -> Unit)?,
) {
    val fieldModifier = (modifier ?: Modifier).onFocusChanged { onFocusChange?.invoke(value) }
    BasicTextField(
        value = value,
        onValueChange = { edited ->
            // An edit that would change the suffix itself is dropped.
            if (edited.text.endsWith(suffix)) {
                // The cursor stays before the suffix: "120 g" with suffix " g" allows at most 3.
                val valueEnd = edited.text.length - suffix.length
                val selection = TextRange(edited.selection.start.coerceAtMost(valueEnd), edited.selection.end.coerceAtMost(valueEnd))
                onValueChange(edited.copy(selection = selection))
            }
        },
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle ?: TextStyle.Default,
        keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines.coerceAtLeast(1),
        visualTransformation = if (visualTransformationEnabled && visualTransformation != null) visualTransformation else VisualTransformation.None,
        cursorBrush = cursorBrush ?: SolidColor(Color.Black),
        decorationBox = { innerTextField ->
            val field: @Composable () -> Unit = {
                Box {
                    // The label stands in for the value while only the suffix (or nothing) is there.
                    if (!label.isNullOrEmpty() && value.text.removeSuffix(suffix).isEmpty()) {
                        Text(label, style = textStyle ?: TextStyle.Default)
                    }
                    innerTextField()
                }
            }
            if (decorationBox != null) {
                (decorationBox as @Composable (@Composable () -> Unit) -> Unit)(field)
            } else {
                field()
            }
        },
    )
}
