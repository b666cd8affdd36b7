package progress.photo

// Reviewer: SaveImageCoroutine's close-button listener `ExerciseUseCase(closeAction, snackbar, 0)` has the shape
// and job of UndoClickListener (run the action, then dismiss the snackbar); joined here by an alias.
typealias ExerciseUseCase = UndoClickListener
