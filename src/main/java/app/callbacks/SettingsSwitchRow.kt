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
