/*
 * Turns a sheet action into a no-argument function that, when called, changes a SheetState
 * directly, calls onDismiss, or launches a coroutine in the captured CoroutineScope. The
 * constructors fix or accept caseIndex and store the sheet state, the dismiss callback and the
 * scope, and invoke reads only those fields. Most branches pass sheetState and onDismiss to a
 * separate coroutine block and return at once. The launched Job is not kept, so the only way to
 * cancel it is to cancel the scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import app.progress.ui.DelayedCallbackAction
import app.callbacks.FamilyPlanRefreshCoroutine
import app.nutrition.createfood.SuspendThenInvokeAction
import progress.DelayedInvoke
import app.zalretec.DelayedAction
import app.zalretec.DelayedActionAlt
import app.progress.ui.DelayedCallbackJob
import app.progress.ui.DelayedInvokeAction
import app.progress.ui.DelayedInvokeAction2
import app.progress.ui.WaitThenInvokeAction
import planner.notes.DelayedActionCoroutine
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.AwaitAndInvokeAltContinuation
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.AwaitAndInvokeContinuation
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.DelayedCallbackEffect
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.DelayedDismissEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches one of several sheet coroutines in [coroutineScope], chosen by [caseIndex].
 */
public final class SheetCoroutineLambda : Function0<Unit> {
    /**
     * Values 0 to 16 select a branch, and any other value runs DelayedInvokeAction.
     */
    @JvmField
    val caseIndex: Int

    @JvmField
    val sheetState: SheetState

    @JvmField
    val onDismiss: Function0<Unit>

    @JvmField
    val coroutineScope: CoroutineScope

    /**
     * The three fixed-case constructors take the same three types and differ only in parameter
     * order. This order gives case 4, sheetState-scope-dismiss gives case 3, and
     * scope-dismiss-sheetState gives case 10.
     */
    constructor(sheetState: SheetState, onDismiss: Function0<Unit>, coroutineScope: CoroutineScope) {
        caseIndex = 4
        this.sheetState = sheetState
        this.onDismiss = onDismiss
        this.coroutineScope = coroutineScope
    }

    constructor(sheetState: SheetState, coroutineScope: CoroutineScope, onDismiss: Function0<Unit>) {
        caseIndex = 3
        this.sheetState = sheetState
        this.coroutineScope = coroutineScope
        this.onDismiss = onDismiss
    }

    constructor(coroutineScope: CoroutineScope, onDismiss: Function0<Unit>, sheetState: SheetState) {
        caseIndex = 10
        this.coroutineScope = coroutineScope
        this.onDismiss = onDismiss
        this.sheetState = sheetState
    }

    /**
     * Takes caseIndex directly, so it can reach any branch, including 3, 4 and 10.
     */
    constructor(coroutineScope: CoroutineScope, sheetState: SheetState, onDismiss: Function0<Unit>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.coroutineScope = coroutineScope
        this.sheetState = sheetState
        this.onDismiss = onDismiss
    }

    override fun invoke() {
        when (caseIndex) {
            // Each launching branch returns right away. What happens to sheetState and onDismiss
            // is left to the block that is passed in.
            0 -> coroutineScope.launch(block = DelayedSuspendAction(sheetState, onDismiss))
            1 -> coroutineScope.launch(block = DelayedCallbackAction(sheetState, onDismiss))
            2 -> coroutineScope.launch(block = SuspendThenInvokeAction(sheetState, onDismiss))
            3 -> {
                // Hiding is attempted only if the sheet's confirmValueChange accepts Hidden. If it
                // refuses, nothing is launched and onDismiss is never passed on.
                // (the sheet's confirmValueChange is internal to material3: read through its JVM getter)
                @Suppress("UNCHECKED_CAST")
                val confirmValueChange = SheetState::class.java.getMethod("getConfirmValueChange\$material3").invoke(sheetState) as (SheetValue) -> Boolean
                if (confirmValueChange(SheetValue.Hidden)) {
                    // invokeOnCompletion runs whether hide finishes or is cancelled. The isVisible
                    // check stops onDismiss when the sheet is still on screen, for example after
                    // an interrupted hide.
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { if (!sheetState.isVisible) onDismiss.invoke() }
                }
            }
            4 -> {
                // The branch keys on ordinal, so it follows SheetValue's declaration order
                // (Hidden, Expanded, PartiallyExpanded in material3). An expanded sheet calls
                // onDismiss synchronously, a partially expanded one expands, and a hidden one is
                // partially expanded.
                when (sheetState.currentValue.ordinal) {
                    1 -> onDismiss.invoke()
                    2 -> coroutineScope.launch { sheetState.expand() }
                    else -> coroutineScope.launch { sheetState.partialExpand() }
                }
            }
            5 -> coroutineScope.launch(block = DelayedActionCoroutine(sheetState, onDismiss))
            6 -> coroutineScope.launch(block = AwaitAndInvokeContinuation(sheetState, onDismiss))
            7 -> coroutineScope.launch(block = AwaitAndInvokeAltContinuation(sheetState, onDismiss))
            8 -> coroutineScope.launch(block = DelayedCallbackEffect(sheetState, onDismiss))
            9 -> coroutineScope.launch(block = DelayedDismissEffect(sheetState, onDismiss))
            10 -> {
                // The refresh coroutine receives only sheetState. onDismiss runs as soon as launch
                // returns, without waiting for that coroutine to finish.
                coroutineScope.launch(block = FamilyPlanRefreshCoroutine(sheetState))
                onDismiss.invoke()
            }
            11 -> coroutineScope.launch(block = DelayedAction(sheetState, onDismiss))
            12 -> coroutineScope.launch(block = DelayedActionAlt(sheetState, onDismiss))
            13 -> coroutineScope.launch(block = DelayedInvoke(sheetState, onDismiss))
            14 -> coroutineScope.launch(block = WaitThenInvokeAction(sheetState, onDismiss))
            15 -> coroutineScope.launch(block = DelayedCallbackJob(sheetState, onDismiss))
            16 -> coroutineScope.launch(block = DelayedInvokeAction2(sheetState, onDismiss))
            else -> coroutineScope.launch(block = DelayedInvokeAction(sheetState, onDismiss))
        }
    }
}
