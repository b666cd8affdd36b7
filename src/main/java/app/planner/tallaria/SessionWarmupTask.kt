package app.planner.tallaria

/**
 * Runs the warm-up of the meal type source's data source.
 */
internal suspend fun SessionWarmupTask(viewModel: TallariaLogViewModel) {
    // Any exception from the warm-up reaches the caller unchanged.
    viewModel.mealTypeSource.dataSource.warmUp()
}
