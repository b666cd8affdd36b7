package planner.notes

internal suspend fun delayedDismiss(sheetState: P0.Z2, onDismiss: () -> Unit) {
    sheetState.c()
    jm.d_2.c()
    // onDismiss runs last, only after both preceding calls return without throwing.
    onDismiss()
}
