package app.mealplan.listeners

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Same body as planReloadSuspend; both delegate to refreshAfterDelay.
 */
suspend fun planLoadSuspend(owner: FamilyPlanViewHolder, fragment: Fragment) {
    owner.refreshAfterDelay(fragment)
}

/**
 * The coroutine TabSelectionCallback starts when the family-plan banner pager comes to rest:
 * after FamilyPlanViewHolder.refreshAfterDelay's wait the banner's auto-scroll countdown starts
 * again, if [fragment] is still usable. [completion] is the Java caller's continuation slot (null).
 */
class PlanLoadSuspend(
    private val state: FamilyPlanViewHolder,
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        planLoadSuspend(state, fragment)
    }
}
