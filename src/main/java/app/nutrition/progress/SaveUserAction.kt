/*
 * Saves one user through the view model's save use case when the action is invoked.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.nutrition.progress.ProgressTrackerViewModel2 as ProgressViewModel

class SaveUserAction(
    private val viewModel: ProgressViewModel,
    private val user: User,
){
    suspend operator fun invoke() {
        viewModel.saveUserUseCase.invoke(user)
    }
}
