/*
 * Wraps a target, an extra argument and a position into a no-argument function returning Any. What
 * invoke() does depends on kind, so a callback can be built now and invoked later by whoever holds
 * it. Every handled branch returns Unit, and kinds other than 0 to 4 throw
 * IllegalArgumentException. As in DeferredTask, target and extra are cast per kind, but here the
 * general constructor takes extra before position.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.EditTextToLogFood
import app.analytics.AnalyticsLogger
import app.healthconnect2.LogEventTracker as DraletoAnalyticManager
import app.callbacks5.IndexedSuspendJob
import app.fasting.FastingObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Deferred action whose behaviour is selected by [kind].
 */
class DispatchAction : () -> Any {
    /**
     * Selects the branch of invoke(). Only kinds 0 to 4 are handled.
     */
    val kind: Int
    val position: Int
    val target: Any?
    val extra: Any?

    // The kind-5 constructor (kotlinx.serialization EnumDescriptor) is in DispatchActionPending.kt.

    constructor(onEdit: (Int, Food) -> Unit, position: Int, food: Food) {
        // This typed constructor fixes kind 1, so the edit callback and the food can only be
        // paired with the branch that calls onEdit(position, food).
        kind = 1
        target = onEdit
        this.position = position
        extra = food
    }

    constructor(target: Any?, extra: Any?, position: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.extra = extra
        this.position = position
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0 -> {
            val boxTallariaInput = target as EditTextToLogFood
            val bottomSheet = extra as TallariaLogItemsBottomSheet
            // Kind 0 empties the input's text first and then has the sheet clear its input for the
            // row at position.
            boxTallariaInput.setText("")
            bottomSheet.clearInputAt(position)
            Unit
        }
        1 -> {
            val onEdit = target as (Int, Food) -> Unit
            val food = extra as Food
            onEdit.invoke(position, food)
            Unit
        }
        2 -> {
            val fragment = target as FasticHistoryFragment
            val history = extra as ArrayList<*>
            // Kind 2 acts only while the fragment still has a view, because viewLifecycleOwner
            // throws without one; otherwise it does nothing.
            if (fragment.view != null) {
                val viewModel = fragment.viewModel
                val index = position
                // position indexes history, so an out-of-range index throws, and the element must
                // be a Fast or the cast fails.
                val fast = history[index]
                val data = viewModel.handleFast(fast as Fast)
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // Observing with the view's lifecycle owner stops delivery once the view is
                // destroyed. The observer receives the list, the index and the fragment.
                data.observe(viewLifecycleOwner, FastingObserver(history, index, fragment))
            }
            Unit
        }
        3 -> {
            val coroutineScope = target as CoroutineScope
            val pagerState = extra as androidx.compose.foundation.pager.PagerState
            // Kind 3 launches IndexedSuspendJob with position and the pager state in the given
            // scope. invoke returns at once without waiting for the coroutine to finish.
            coroutineScope.launch(block = IndexedSuspendJob(position, null, pagerState))
            Unit
        }
        4 -> {
            val draletoAnalyticManager = target as DraletoAnalyticManager
            val onSelected = extra as (Int) -> Unit
            // Kind 4 logs the event before calling onSelected with position, so the event is
            // logged even if the callback throws.
            AnalyticsLogger.logEvent(draletoAnalyticManager.analytics(), "metabolicAdjustment")
            onSelected.invoke(position)
            Unit
        }
        // Kind 5 and the else case (library code) are in DispatchActionPending.kt.
        else ->
            throw IllegalArgumentException("DispatchAction: kind $kind is in DispatchActionPending.kt")
    }
}
