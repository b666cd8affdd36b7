/*
 * Holds one of two sets of captured values and, when invoked with a Composer as its first
 * argument, calls either MealSection or CheckInScreen with them, along with a changed-flags value
 * it computes itself. The constructor that is used fixes kind: the list-based one sets 0 and the
 * WeightImmutable one sets 1. Neither stores the kind argument it receives. Fields are typed
 * loosely so both sets share one slot layout, and invoke casts each slot back to the type its
 * branch expects. The second argument of invoke is never read.
 */
package app.ui.compose2

import app.progress.actions.ProgressActionHandler
import app.support.ToastState
import app.callbacks2.ComposeLambda2
import app.calendar.compose.ContentLambda
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import ui.CheckInScreenKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Forwards its captured values to the meal section ([kind] 0) or to the check-in screen ([kind] 1). */
class ProgressContentLambda : Function2<Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke: 0 runs MealSection, and every other value runs CheckInScreen.
     */
    val kind: Int
    val weight: Any?
    val zalreTec: Any?
    val toastState: Any?
    val enabled: Boolean
    val onClose: Function0<Unit>
    val items: Function0<Unit>
    val state: Function<*>
    val handler: Function1<*, *>
    val action: Function<*>
    val extraAction: Function<*>

    /**
     * Meal-section form. Here weight and zalreTec hold the two item lists, mealsItems and
     * otherItems, not body data.
     */
    constructor(
        mealsItems: SnapshotStateList<*>, otherItems: SnapshotStateList<*>, toastState: ToastState, enabled: Boolean,
        onClose: Function0<Unit>, items: ComposeCallbackAction, state: PlanActionHandler,
        handler: ProgressActionHandler, action: ComposeLambda2, extraAction: ContentLambda, kind: Int,
    ) {
        this.kind = 0
        this.weight = mealsItems
        this.zalreTec = otherItems
        this.toastState = toastState
        this.enabled = enabled
        this.onClose = onClose
        this.items = items
        this.state = state
        this.handler = handler
        this.action = action
        this.extraAction = extraAction
    }

    /**
     * Check-in form. The slots shift here: toastState holds the items callback, items holds
     * action, action holds extraAction and extraAction holds actionTwo. The else branch of invoke
     * reads them back in that same order, so CheckInScreen receives them as items, action,
     * extraAction and actionTwo.
     */
    constructor(
        weight: WeightImmutable, zalreTec: ZalreTecImmutable, enabled: Boolean,
        onClose: Function0<Unit>, items: Function0<Unit>, action: Function0<Unit>,
        state: Function1<Any?, Unit>, handler: Function1<Any?, Unit>,
        extraAction: Function0<Unit>, actionTwo: Function0<Unit>, kind: Int,
    ) {
        this.kind = 1
        this.weight = weight
        this.zalreTec = zalreTec
        this.enabled = enabled
        this.onClose = onClose
        this.toastState = items
        this.items = action
        this.state = state
        this.handler = handler
        this.action = extraAction
        this.extraAction = actionTwo
    }

    /**
     * The casts throw ClassCastException if p1 is not a Composer. Because each constructor sets
     * its own kind, every slot holds the type that its branch casts it to.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = T0.t_2.O(55)
                MealSectionKt.MealSection(
                    this.weight as SnapshotStateList<*>,
                    this.zalreTec as SnapshotStateList<*>,
                    this.toastState as ToastState,
                    this.enabled,
                    this.onClose,
                    this.items as ComposeCallbackAction,
                    this.state as PlanActionHandler,
                    this.handler as ProgressActionHandler,
                    this.action as ComposeLambda2,
                    this.extraAction as ContentLambda,
                    composer,
                    changed,
                )
            }
            else -> {
                val composer = p1 as Composer
                val changed = T0.t_2.O(905969665)
                CheckInScreenKt.CheckInScreen(
                    this.weight as WeightImmutable,
                    this.zalreTec as ZalreTecImmutable,
                    this.enabled,
                    this.onClose,
                    this.toastState as Function0<Unit>,
                    this.items,
                    this.state as Function1<Any?, Unit>,
                    this.handler as Function1<Any?, Unit>,
                    this.action as Function0<Unit>,
                    this.extraAction as Function0<Unit>,
                    composer,
                    changed,
                )
            }
        }
    }
}
