/*
 * Stores every argument of one MeasureTextField call and replays them from a composable invoke.
 */
package app.zalretec

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.common.MeasureFieldStyle

// Re-invokes MeasureTextField with the captured arguments when it has to recompose.
class MeasureTextFieldAction(
    val id: String,
    val modifier: Modifier,
    val textFieldValue: TextFieldValue,
    val name: String,
    val label: String,
    val enabled: Boolean,
    val onValueChange: (TextFieldValue) -> Unit,
    val fieldStyle: MeasureFieldStyle,
    val onClick: () -> Unit,
    val onImeAction: (Int) -> Unit,
    val singleLine: Boolean,
    val readOnly: Boolean,
    val measurement: MeasurementOption,
    val changed: Int,
    val defaults: Int
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional in declaration order, so reordering same-typed parameters such
        // as name and label would silently swap them.
        MeasureTextField(
            id,
            modifier,
            textFieldValue,
            name,
            label,
            enabled,
            onValueChange,
            fieldStyle,
            onClick,
            onImeAction,
            singleLine,
            readOnly,
            measurement
        )
    }
}
