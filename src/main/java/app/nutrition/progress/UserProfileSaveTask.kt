/*
 * Saves the given user to the view model's data store when run is called.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class UserProfileSaveTask(
    private val viewModel: ProgressTrackerViewModel2,
    private val user: User
) {
    suspend fun run() {
        viewModel.dataStore.saveUser(user)
    }
}
