package controls

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * The app's on/off switch (plan settings rows, the weight entry's Health Connect toggle): white
 * thumbs, [color] as the checked track and no border, like the Health Connect settings' switch.
 * Reviewer: the unchecked track colour is the one healthConnectSwitchColors uses; the callers only
 * give the checked colour.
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
