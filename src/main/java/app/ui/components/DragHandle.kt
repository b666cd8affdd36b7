package app.ui.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

/** The grip drawn at the top of the app's bottom sheets. */
@Composable
fun DragHandle() {
    BottomSheetDefaults.DragHandle()
}
