package app.widgets

import androidx.compose.runtime.Composable
import app.ui.components.DragHandle

/** The grip at the top of a bottom sheet's content: the app's DragHandle. */
@Composable
fun SheetDragIndicator() {
    DragHandle()
}
