package planner.notes
import androidx.compose.material3.SheetState

internal suspend fun delayedDismiss(sheetState: SheetState, onDismiss: () -> Unit) {
    sheetState.hide()
    kotlinx.coroutines.android.awaitFrame() // was jm.d_2.c(): jm.c_2 is HandlerContext (handler.removeCallbacks), so jm is kotlinx.coroutines.android and d_2.c its awaitFrame
    // onDismiss runs last, only after both preceding calls return without throwing.
    onDismiss()
}
