package unnamed

import androidx.compose.ui.text.TextStyle
import theme.AppTextStyles

/**
 * Base text styles of the health rows (app.callbacks.HealthRowContent), which copy them with their
 * colour. Reviewer: guesses from the call sites only. [c] is the label of a row beside a switch,
 * drawn in the colour (2131099951) the Health Connect screens give their section titles
 * (SettingsSectionTitle: sectionTitle style); [r] is the plain label beside the toggle card, in
 * the regular body font.
 */
object Colors {
    @JvmStatic fun r(): TextStyle = AppTextStyles.regular()

    @JvmStatic fun c(): TextStyle = AppTextStyles.sectionTitle()
}
