/*
 * Applies one drag step to the row's animated offset inside a resumable coroutine. It switches the
 * mode to DRAGGING, adds delta to the current offset, zeroes the result when it points toward a
 * disabled side, clamps it to ±maxOffset, and snaps the animatable there without animating. The
 * label field only records whether the snap has been started; resuming with any value other than 0
 * or 1 throws.
 */
package app.progress.actions

import animation.AnimatableFloat
import animation.currentValue
import animation.snapTo
import com.facebook.appevents.ComposeUtils
import com.bumptech.glide.ResultChecks
import concurrency.Scope
import continuations.ContinuationHandle
import core.UnitValue
import coroutineblocks.SuspendBlock
import functions.Action2
import runtime.StateHolder
import suspension.SuspendState

/**
 * Applies a drag delta to the row offset, blocking directions whose action is
 * disabled and keeping the offset within [-maxOffset, maxOffset].
 */
class DragSettleCoroutine(
    val offset: AnimatableFloat,
    val delta: Float,
    val endEnabled: Boolean,
    val startEnabled: Boolean,
    val maxOffset: Float,
    val mode: StateHolder,
    completion: ContinuationHandle,
) : SuspendBlock(2, completion), Action2<Scope, ContinuationHandle, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return DragSettleCoroutine(offset, delta, endEnabled, startEnabled, maxOffset, mode, completion)
    }

    override fun invoke(scope: Scope, completion: ContinuationHandle): Any? {
        return (create(scope, completion) as DragSettleCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwIfFailure(result)
        } else {
            ResultChecks.throwIfFailure(result)
            val mode = this.mode
            val current = mode.getValue() as SwipeMode
            val dragging = SwipeMode.DRAGGING
            // The mode is written only when it differs, so repeated drag steps leave the holder
            // untouched after the first.
            if (current != dragging) {
                mode.setValue(dragging)
            }
            val offset = this.offset
            // The delta is added to the animatable's current value, so steps accumulate; for
            // example, current -30f with delta -12f gives -42f.
            val next = (offset.currentValue() as Number).toFloat() + delta
            // In the allowed value below, disabling both sides always yields 0. With start
            // disabled, any positive result becomes 0. With only end disabled, any negative result
            // becomes 0. A blocked step therefore snaps the row back to the center rather than
            // holding its last position.
            val startEnabled = this.startEnabled
            val endEnabled = this.endEnabled
            // Positive offsets need the start action, negative ones the end action
            val allowed = if (!endEnabled && !startEnabled || (if (!startEnabled) next > 0.0f else !endEnabled && next < 0.0f)) 0.0f else next
            val maxOffset = this.maxOffset
            // Example: maxOffset 200f and allowed -260f clamp to -200f.
            val clamped = ComposeUtils.clamp(allowed, -maxOffset, maxOffset)
            label = 1
            // If snapTo suspends, the resume arrives with label 1 and only rethrows a failure
            // before returning Unit.
            if (offset.snapTo(this, clamped) === suspended) {
                return suspended
            }
        }
        return UnitValue.INSTANCE
    }
}
