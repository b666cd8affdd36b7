/*
 * Converts preferences to their stored model and inserts them through the user repository's local
 * data source.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences

suspend fun savePreferences(viewModel: PlanViewModel, preferences: Preferences) {
    viewModel.userUseCases.repository.localDataSource.insertPreferences(preferences.toModel())
}
