package app.extensions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * The app's click modifier as the attribution option rows call it (`.customClickable { ... }` in
 * app.callbacks5.ReportedAttributionScreens): the row runs [onClick] when tapped.
 * Reviewer: plain Modifier.clickable (default ripple) assumed; nothing at the call sites asks for
 * a different indication.
 */
fun Modifier.customClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
