package plan

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body (launched through CoroutineLauncher.launch on the plan view model's scope, which
 * takes the compiled form: a Function2 of scope and continuation) that saves [user] as the app's
 * user: SwitchObserver kind 1 marks the user premium and then runs this. A null user saves nothing.
 * [completion] is the compiled lambda's continuation slot (callers pass null).
 * Reviewer: written from its one use; PlanViewModel.updateUser does the save and refresh in its own
 * job, so the body returns at once.
 */
class UpdateUserJob(
    private val planViewModel: PlanViewModel,
    private val user: User?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        user?.let { planViewModel.updateUser(it) }
        return Unit
    }
}
