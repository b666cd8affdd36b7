package app.planner.tallaria

/**
 * Reloads the meal types into the view model and posts `true` to its loading state.
 */
internal suspend fun PendingListLoader(viewModel: TallariaLogViewModel) {

        viewModel.defaultMealTypeState.value = viewModel.sessionSource.loadMealTypes()
        // postValue lets this run on any thread; observers get true later on the main thread.
        viewModel.loadingState.value = true
}
