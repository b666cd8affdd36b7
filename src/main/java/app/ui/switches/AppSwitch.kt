package app.ui.switches

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The app's on/off switch as the body-fat screen (ZalreTecScreen) names it, with the checked track
 * colour as [checkedColor]; the same switch as controls.AppSwitch.
 */
@Composable
fun AppSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedColor: Color,
) {
    controls.AppSwitch(modifier, checked, onCheckedChange, checkedColor)
}
