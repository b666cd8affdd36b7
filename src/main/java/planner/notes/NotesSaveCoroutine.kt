package planner.notes

import androidx.compose.material3.SheetState

/** Muestra u oculta la hoja del historial de notas según [NotesUIState.isNotesHistoryVisible]. */
internal class NotesSaveCoroutine(
    private val notesUIState: NotesUIState,
    private val repository: SheetState
) {
    /**
     * show and hide suspend until the sheet animation finishes.
     */
    suspend fun run() {
        if (notesUIState.isNotesHistoryVisible) {
            repository.show()
        } else {
            repository.hide()
        }
    }
}
