package app.modifiers

import androidx.compose.ui.Modifier
import modifiers.simpleClickable as plainSimpleClickable

/**
 * The plain click modifier under the package MacroDashboardKt imports it from; it is
 * modifiers.simpleClickable (one behaviour, one place).
 */
fun Modifier.simpleClickable(onClick: () -> Unit): Modifier = plainSimpleClickable(onClick)
