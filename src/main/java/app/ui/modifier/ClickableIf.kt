package app.ui.modifier

import androidx.compose.ui.Modifier
import modifiers.clickableWhen

/**
 * Clickable with [onClick] only while [enabled] (the multiple-days calendar's day cells:
 * CalendarDayItem), as modifiers.clickableWhen.
 */
fun Modifier.clickableIf(enabled: Boolean, onClick: () -> Unit): Modifier = clickableWhen(this, enabled, onClick)
