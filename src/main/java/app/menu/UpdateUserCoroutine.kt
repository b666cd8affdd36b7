/*
 * Returns the repository's Response for saving the user; updateUserStateCoroutine calls it on
 * Dispatchers.IO.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal suspend fun updateUserCoroutine(viewModel: MenuViewModel, user: User) =
    viewModel.sessionManager.repository.updateUser(user)
