package planner.notes
import androidx.compose.material3.SheetState

internal suspend fun delayedDismiss(sheetState: SheetState, onDismiss: () -> Unit) {
    sheetState.hide()
    jm.d_2.c()
    // onDismiss runs last, only after both preceding calls return without throwing.
    onDismiss()
}
