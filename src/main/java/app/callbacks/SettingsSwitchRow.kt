package app.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of one switch setting row so the row can be called again with the same
 * values.
 */
class SettingsSwitchRow(
    val title: String,
    val description: String,
    val isChecked: Boolean,
    val onPrimaryCheckedChange: (Boolean) -> Unit,
    val modifier: Modifier,
    val iconResId: Int?,
    val enabled: Boolean,
    val subtitle: String,
    val visible: Boolean,
    val onSecondaryCheckedChange: (Boolean) -> Unit,
    changedFlags: Int
) {
    /**
     * The incoming int i is not passed on.
     */
    @Composable
    operator fun invoke() {
        // Re-runs the switch item on recomposition with fixed changed flags
        switchSettingItem(
            title = title,
            description = description,
            isChecked = isChecked,
            onPrimaryCheckedChange = onPrimaryCheckedChange,
            modifier = modifier,
            iconResId = iconResId,
            enabled = enabled,
            subtitle = subtitle,
            visible = visible,
            onSecondaryCheckedChange = onSecondaryCheckedChange
        )
    }
}

/**
 * The row the invoker re-runs is the two-switch setting row of the Health Connect settings
 * (DualSwitchSettingRow): the captured values line up one to one with its parameters (enabled is
 * whether the secondary switch shows, subtitle its label, visible its checked state).
 */
@Composable
private fun switchSettingItem(
    title: String,
    description: String,
    isChecked: Boolean,
    onPrimaryCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    iconResId: Int?,
    enabled: Boolean,
    subtitle: String,
    visible: Boolean,
    onSecondaryCheckedChange: (Boolean) -> Unit,
) = DualSwitchSettingRow(
    title = title,
    description = description,
    checked = isChecked,
    onPrimaryCheckedChange = onPrimaryCheckedChange,
    modifier = modifier,
    iconRes = iconResId,
    showSecondary = enabled,
    secondaryLabel = subtitle,
    secondaryChecked = visible,
    onSecondaryCheckedChange = onSecondaryCheckedChange,
)
