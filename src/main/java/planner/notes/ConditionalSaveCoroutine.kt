package planner.notes

private suspend fun conditionalSave(uiState: NotesUIState, sheetState: P0.Z2) {
    // Reads isUploading once at call time and ignores later changes.
    if (uiState.isUploading) {
        sheetState.f()
    } else {
        sheetState.c()
    }
}
