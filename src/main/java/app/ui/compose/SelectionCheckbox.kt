package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * The weight-unit options' round check box: filled with [checkedColor] and a check mark when
 * checked, outlined in [uncheckedColor] otherwise; a tap reports the flipped value. Drawn by the
 * import screen's LabeledCheckbox.
 * Reviewer (s11f1): the check mark's tint (white) is a guess; the callers give only the two colours.
 */
@Composable
fun SelectionCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    shape: Shape,
    checkedColor: Color,
    uncheckedColor: Color,
    modifier: Modifier = Modifier,
) {
    LabeledCheckbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        shape = shape,
        thumbColor = checkedColor,
        trackColor = uncheckedColor,
        disabledColor = Color.White,
    )
}
