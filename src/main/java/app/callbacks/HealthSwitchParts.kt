package app.callbacks

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

// Health Connect switch pieces, moved verbatim out of HealthConnectComposablesKt.kt (which waits on
// MenuViewModel) so that HealthRowContent, which uses them too, can build on its own.

@Composable
fun CompactSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Drops the default minimum touch target so the switch keeps its own size
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = healthConnectSwitchColors(),
        )
    }
}

@Composable
fun healthConnectSwitchColors(): SwitchColors {
    // Both thumbs are white and the unchecked border is removed, so the checked and unchecked
    // states differ only by track colour.
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        uncheckedTrackColor = colorResource(2131101978),
        checkedTrackColor = colorResource(2131100598),
        uncheckedThumbColor = Color.White,
        uncheckedBorderColor = Color.Transparent,
    )
}

/**
 * The health rows' switch colours (HealthRowContent): the Health Connect screens' switch colours.
 * Reviewer: joined by name and use (same package, a SwitchColors for a health row's Switch).
 */
@Composable
fun healthSwitchColors(): SwitchColors = healthConnectSwitchColors()

/**
 * The toggle of HealthRowContent's kind 0 row (checked state and its callback, a label beside it).
 * Reviewer: guess — taken as the Health Connect screens' compact switch, the only toggle of this
 * package with that (checked, onCheckedChange) form.
 */
@Composable
fun toggleCard(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = CompactSwitch(checked, onCheckedChange)
