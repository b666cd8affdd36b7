/*
 * Saves the user on Dispatchers.IO, then returns to the caller's context. There it either reports
 * the failure through changeStateFailure or stores the user in loading and publishes it.
 * UpdateUserStateCoroutine wraps this as a launchable block that does nothing for a null user.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateUserStateCoroutine(viewModel: MenuViewModel, user: User) {
    when (val response = withContext(Dispatchers.IO) {
        updateUserCoroutine(viewModel, user)
    }) {
        is Response.Error -> viewModel.changeStateFailure(response.failure)
        is Response.Success<*> -> {
            viewModel.loading.value = user
            viewModel.publishUser(user)
        }
    }
}

fun UpdateUserStateCoroutine(viewModel: MenuViewModel, user: User?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { if (user != null) updateUserStateCoroutine(viewModel, user) }
