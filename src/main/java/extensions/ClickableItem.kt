package extensions

import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable

/** The clickable modifier of list items and options: a tap calls [onClick] (as app.ui.compose.clickableItem). */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
