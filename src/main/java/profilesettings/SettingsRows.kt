package profilesettings

import androidx.compose.runtime.Composer
import app.callbacks.SettingsItem
import material.callComposable

/**
 * The profile settings row (app.callbacks.SettingsItem: icon, name, trailing arrow/premium/new badge
 * and divider) as the hand-driven ComposeUtils calls it, with the composer passed explicitly and the
 * $default mask of SettingsItem's signature (bits 2..5: showDivider, showPremiumIcon, isNew, enabled
 * not given, so SettingsItem's defaults apply).
 */
object SettingsRows {
    @JvmStatic
    fun SettingsRow(name: String, icon: Int, showDivider: Boolean, showPremiumIcon: Boolean, isNew: Boolean,
                    enabled: Boolean, onClick: () -> Unit, composer: Composer,
                    @Suppress("UNUSED_PARAMETER") changed: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        callComposable(composer) {
            SettingsItem(
                name = name,
                icon = icon,
                showDivider = if (given(2)) showDivider else true,
                showPremiumIcon = if (given(3)) showPremiumIcon else false,
                isNew = if (given(4)) isNew else false,
                enabled = if (given(5)) enabled else true,
                onClickListener = onClick,
            )
        }
    }
}
