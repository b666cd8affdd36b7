/*
 * Saves the given user through the view model's save use case when run is called.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class SaveUserSuspend(
    private val viewModel: ProgressTrackerViewModel2,
    private val user: User
) {
    suspend fun run() {
        viewModel.saveUserUseCase.saveUser(user)
    }
}
