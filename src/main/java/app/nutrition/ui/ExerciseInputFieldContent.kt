/*
 * Stores every argument of one exercise input field and, when invoked in composition, passes them
 * straight to UiHelpers.renderInputField, so the same field can be drawn again from the captured
 * values.
 */
package app.nutrition.ui

import app.ui2.UiHelpers
import app.ui2.renderInputField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Restart lambda that re-invokes the input field composable with its captured arguments.
 */
class ExerciseInputFieldContent(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val modifier: Modifier,
    private val iconRes: Int?,
    private val labelRes: Int?,
    private val textStyle: TextStyle?,
    private val shape: KeyboardOptions,
    private val colors: KeyboardActions,
    private val contentPadding: VisualTransformation,
    private val onDone: (Any?) -> Unit,
    private val textFieldValue: ComposableLambda,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int
) {

    @Composable
    operator fun invoke() {
        // Arguments are paired by type, not by field name: shape goes in as keyboardOptions,
        // colors as keyboardActions, contentPadding as visualTransformation and textFieldValue as
        // the trailing content, so keep this pairing when renaming or reordering fields.
        UiHelpers.renderInputField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            iconRes = iconRes,
            labelRes = labelRes,
            textStyle = textStyle,
            keyboardOptions = shape,
            keyboardActions = colors,
            visualTransformation = contentPadding,
            onDone = onDone,
            trailing = textFieldValue
        )
    }
}
