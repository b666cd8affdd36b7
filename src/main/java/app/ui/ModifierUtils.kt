package app.ui

import androidx.compose.ui.Modifier

/**
 * The clickable-modifier helper under the name CalendarWeekContent imports (ModifierUtils.clickable);
 * same behaviour as app.ui.utils.ModifierUtils.clickableModifier.
 */
object ModifierUtils {
    @JvmStatic
    fun clickable(modifier: Modifier, onClick: () -> Any?): Modifier =
        app.ui.utils.ModifierUtils.clickableModifier(modifier, onClick)
}
