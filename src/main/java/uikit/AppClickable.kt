package uikit

import androidx.compose.ui.Modifier
import app.ui.utils.appClickable as clickableAction

/**
 * app.ui.utils.appClickable under the package the progress screen (app.actions.ProgressScreenKt)
 * imports it from: runs [onClick] when the element is tapped.
 */
fun Modifier.appClickable(onClick: () -> Unit): Modifier = clickableAction(onClick)
