package family

import app.profile.callbacks.FamilyPlanRefresh
import app.profile.callbacks.FamilyPlanViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Removes the member from the family plan (body in app.profile.callbacks.FamilyPlanRefresh), then
 * onLeft runs.
 */
fun LeaveFamilyPlanTask(
    viewModel: FamilyPlanViewModel,
    memberId: Int?,
    onLeft: () -> Unit,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    FamilyPlanRefresh(viewModel, memberId, onLeft)
}
