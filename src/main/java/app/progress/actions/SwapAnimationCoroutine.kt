/*
 * Runs the swap gesture for a row as a resumable coroutine. It sets the mode, animates the offset
 * to +distance over 250 ms, and clears the open flag. It then awaits the suspending swap action
 * read from onSwap and finally animates back to 0 over 250 ms. The label field records the last
 * step started (1 outward slide, 2 swap action, 3 return slide), so each resume jumps past the
 * finished steps.
 */
package app.progress.actions

import androidx.compose.animation.core.tween
import animation.AnimatableFloat
import animation.animateToDefault
import com.bumptech.glide.ResultChecks
import concurrency.Scope
import continuations.ContinuationHandle
import core.UnitValue
import coroutineblocks.SuspendBlock
import functions.Action1
import functions.Action2
import runtime.StateHolder
import suspension.SuspendState

/**
 * Slides the row out to the start side, runs the stored swap callback and
 * slides the row back to the center.
 */
class SwapAnimationCoroutine(
    val distance: Float,
    completion: ContinuationHandle,
    val mode: StateHolder,
    val openState: StateHolder,
    val onSwap: StateHolder,
    val offset: AnimatableFloat,
) : SuspendBlock(2, completion), Action2<Scope, ContinuationHandle, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return SwapAnimationCoroutine(distance, completion, mode, openState, onSwap, offset)
    }

    override fun invoke(scope: Scope, completion: ContinuationHandle): Any? {
        return (create(scope, completion) as SwapAnimationCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val state = label
        // Resuming with label 3 means the return slide has finished, so there is nothing left to
        // do.
        if (state == 3) {
            ResultChecks.throwIfFailure(result)
            return UnitValue.INSTANCE
        }
        // Label 2 means the swap action has completed; control skips to the return slide.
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
                val swapping = SwipeMode.SWAPING
                mode.setValue(swapping)
                // A positive target moves the row toward the start side, the opposite way from the
                // delete slide.
                val target: Float = distance
                val spec = tween<Float>(250)
                label = 1
                if (animateToDefault(offset, target, spec, null, null, this, 12) === suspended) {
                    return suspended
                }
            }
            // The open flag is cleared only after the outward slide completes and before the swap
            // action runs.
            openState.setValue(false)
            // The action receives this coroutine as its continuation, so it may suspend, and the
            // row waits for it before sliding back.
            val swap = onSwap.getValue() as Action1<ContinuationHandle, Any?>
            label = 2
            if (swap.invoke(this) === suspended) {
                return suspended
            }
        }
        // The row returns to the center from wherever the outward slide left it; for example, from
        // 300f back to 0f.
        val target: Float = 0.0f
        val spec = tween<Float>(250)
        label = 3
        if (animateToDefault(offset, target, spec, null, null, this, 12) === suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }
}
