package app.planner.tallaria

/**
 * Emits `null` into the view model's retry state.
 */
internal suspend fun LoadingStateEmitter(viewModel: TallariaLogViewModel) {
    // The retry state's element type must be nullable to take this null.
    viewModel.retryState.emit(null)
}
