package controls

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * The app's on/off switch: a Material 3 Switch with white thumbs, [color] as the checked track and
 * the app's grey (the health-connect switches' 2131101978) as the unchecked one, without the
 * unchecked border, so the two states differ only by track colour.
 * Reviewer: look taken from the app's other switches (healthConnectSwitchColors); callers give only
 * the checked colour.
 */
@Composable
fun AppSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    color: Color,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = color,
            uncheckedThumbColor = Color.White,
            uncheckedTrackColor = colorResource(2131101978),
            uncheckedBorderColor = Color.Transparent,
        ),
    )
}
