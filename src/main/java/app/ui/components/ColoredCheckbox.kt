package app.ui.components

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Checkbox drawn in the given colours: [checkedColor] fills the box when checked, [uncheckedColor]
 * draws its border otherwise. It shows [checked] as given; a tap reports through [onCheckedChange].
 */
@Composable
fun ColoredCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedColor: Color,
    uncheckedColor: Color,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = CheckboxDefaults.colors(checkedColor = checkedColor, uncheckedColor = uncheckedColor),
    )
}
