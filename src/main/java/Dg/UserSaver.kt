package Dg

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine FoodsFragment launches (on IO) to save the user its custom-food selection edited:
 * the same work as PlanViewModel.updateUser, run in the caller's coroutine: the user is stored
 * through the plan's user repository, then kept as the plan's user.
 */
fun UserSaver(
    viewModel: PlanViewModel,
    user: User,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    viewModel.userRepository.updateUser(user)
    viewModel.refreshUser(user)
}
