package app.ui.switches

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The app's on/off switch (controls.AppSwitch) with the checked track colour named [checkedColor]. */
@Composable
fun AppSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedColor: Color,
    modifier: Modifier = Modifier,
) {
    controls.AppSwitch(modifier = modifier, checked = checked, onCheckedChange = onCheckedChange, color = checkedColor)
}
