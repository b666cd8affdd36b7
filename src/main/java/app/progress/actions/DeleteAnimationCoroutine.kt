/*
 * Runs the delete sequence for a swiped row as a resumable coroutine. It sets the mode to
 * DELETING, animates the offset to -distance over 250 ms, pauses 400 ms, clears the open and
 * active flags, and then calls the onDeleted action read from its holder. The label field stores
 * the last step started (0 before start, 1 animation, 2 pause), so each resume skips the steps
 * already done. Every resume first rethrows a failed result through throwIfFailure.
 */
package app.progress.actions

import androidx.compose.animation.core.tween
import animation.AnimatableFloat
import animation.animateToDefault
import com.bumptech.glide.ResultChecks
import utils.CoroutineLauncher
import concurrency.Scope
import continuations.ContinuationHandle
import core.UnitValue
import coroutineblocks.SuspendBlock
import functions.Action0
import functions.Action2
import runtime.StateHolder
import suspension.SuspendState

/**
 * Slides the row out to the end side, waits, resets the open flags and then
 * runs the stored delete callback.
 */
class DeleteAnimationCoroutine(
    val offset: AnimatableFloat,
    val distance: Float,
    val mode: StateHolder,
    val openState: StateHolder,
    val activeState: StateHolder,
    val onDeleted: StateHolder,
    completion: ContinuationHandle,
) : SuspendBlock(2, completion), Action2<Scope, ContinuationHandle, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return DeleteAnimationCoroutine(offset, distance, mode, openState, activeState, onDeleted, completion)
    }

    override fun invoke(scope: Scope, completion: ContinuationHandle): Any? {
        return (create(scope, completion) as DeleteAnimationCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val state = label
        // Resuming with label 2 means the pause has finished, so only the flag reset and the
        // callback remain.
        if (state == 2) {
            ResultChecks.throwIfFailure(result)
        } else {
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwIfFailure(result)
            } else {
                ResultChecks.throwIfFailure(result)
                val deleting = SwipeMode.DELETING
                mode.setValue(deleting)
                // A negative target moves the row toward the end side; for example, distance 300f
                // animates the offset to -300f.
                val target: Float = -distance
                val spec = tween<Float>(250)
                label = 1
                if (animateToDefault(offset, target, spec, null, null, this, 12) === suspended) {
                    return suspended
                }
            }
            // The label is set before the pause, so a resume after it lands in the label 2 branch
            // and does not replay the animation.
            label = 2
            if (CoroutineLauncher.pause(400L, this) === suspended) {
                return suspended
            }
        }
        // Both flags are already false when onDeleted runs, and the callback is read from its
        // holder only now, so the value stored last is the one invoked.
        openState.setValue(false)
        activeState.setValue(false)
        (onDeleted.getValue() as Action0<Any?>).invoke()
        return UnitValue.INSTANCE
    }
}
