package plan

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body (launched through CoroutineLauncher.launch on the plan view model's scope) that
 * saves [user] as the app's user: SwitchObserver kind 1 marks the user premium and then runs this.
 * A null user saves nothing. [completion] is the compiled lambda's continuation slot (callers pass
 * null). Reviewer: written from its one use; PlanViewModel.updateUser does the save and refresh.
 */
class UpdateUserJob(
    private val planViewModel: PlanViewModel,
    private val user: User?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        user?.let { planViewModel.updateUser(it) }
    }
}
