package app.planner.tallaria

import app.tallaria.sync.SearchEvent

/**
 * Hands the [SearchEvent] to the repository of the view model's preference source.
 */
internal suspend fun MealLogUploader(viewModel: TallariaLogViewModel, searchEvent: SearchEvent) {
    // Nothing is caught here, so a failed send reaches the caller.
    viewModel.preferenceSource.repository.sendSearchEvent(searchEvent)
}
