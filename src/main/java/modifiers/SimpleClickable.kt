package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * A plain tap handler: the import screen's rows, links and toggles call [onClick] on a tap.
 * Reviewer (s11f1): written from its uses only (Modifier.simpleClickable { ... }); the default
 * clickable indication is kept, as nothing says it is hidden (noRippleClickable is the app's
 * ripple-free one).
 */
fun Modifier.simpleClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
