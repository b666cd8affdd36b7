package app.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Modifier helpers for the hand-written composables (ScreenContentLambda): [clickableModifier] is
 * Compose's Modifier.clickable with a ripple, running [onClick] (any result it returns is dropped).
 */
object ModifierUtils {
    @JvmStatic
    fun clickableModifier(modifier: Modifier, onClick: () -> Any?): Modifier =
        modifier.clickable { onClick() }
}
