/*
 * Saves the given user through the view model's save use case.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

private suspend fun PlanViewModel.saveUser(user: User) {
    saveUserUseCase(user)
}
