/*
 * Coroutine that suspends once on im.D_2.n with 1000L, then reads the CreateFoodUIState in
 * formState. If showInputFieldAddBottom or showInputFieldAdd is set, it writes a copy of that
 * state to the DatabaseViewModel held in stateRef. The three possible writes pass identical
 * arguments apart from the first mask given to copyWithMasks, and when neither flag is set nothing
 * is written. create and invoke build and run a fresh instance per launch, and label carries the
 * resume point across the suspension.
 */
package app.nutrition.createfood

import app.database.tab.DatabaseViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class DelayedStateResetCoroutine(
    continuation: Continuation<Any?>?,
    val formState: MutableState<*>,
    val stateRef: Ref.ObjectRef<*>
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * label is 0 before the first run and 1 once suspended; invokeSuspend throws on any other
     * value.
     */
    var label = 0

    /**
     * value, the scope, is not kept; only formState and stateRef pass to the new instance, so
     * separate launches never share a label.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val stateRef = this.stateRef
        return DelayedStateResetCoroutine(
            completion as Continuation<Any?>,
            this.formState,
            stateRef
        ) as Continuation<Unit>
    }

    /**
     * p1 must be a CoroutineScope and p2 a Continuation, or the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DelayedStateResetCoroutine).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                com.bumptech.glide.d_2.U(result)
                // Set before the call so that a resume enters branch 1 instead of repeating the
                // call.
                this.label = 1
                // If the call finishes without suspending, execution falls through to the state
                // update in this same invocation.
                if (im.D_2.n(1000L, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> {
                com.bumptech.glide.d_2.U(result)
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
            }
        }
        // Branch order decides the mask: both flags give -193, only showInputFieldAddBottom gives
        // -65, and only showInputFieldAdd gives -129. formState is read fresh at each check, so
        // changes made during the suspension are seen. stateRef.element must be a
        // DatabaseViewModel by this point.
        if ((this.formState.getValue() as CreateFoodUIState).showInputFieldAddBottom && (this.formState.getValue() as CreateFoodUIState).showInputFieldAdd) {
            (this.stateRef.element as DatabaseViewModel).setUiState(
                CreateFoodUIState.copyWithMasks(
                    this.formState.getValue() as CreateFoodUIState,
                    null,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -193,
                    4095
                )
            )
        } else if ((this.formState.getValue() as CreateFoodUIState).showInputFieldAddBottom) {
            (this.stateRef.element as DatabaseViewModel).setUiState(
                CreateFoodUIState.copyWithMasks(
                    this.formState.getValue() as CreateFoodUIState,
                    null,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -65,
                    4095
                )
            )
        } else if ((this.formState.getValue() as CreateFoodUIState).showInputFieldAdd) {
            (this.stateRef.element as DatabaseViewModel).setUiState(
                CreateFoodUIState.copyWithMasks(
                    this.formState.getValue() as CreateFoodUIState,
                    null,
                    false,
                    false,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    -129,
                    4095
                )
            )
        }
        // Unit completes the coroutine both on a direct finish and after a resume, whether or not
        // any state was written.
        return Unit
    }
}
