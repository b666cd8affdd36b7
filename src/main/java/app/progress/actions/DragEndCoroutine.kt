/*
 * Decides where a row goes when a drag ends, using drag distance, fling velocity and the current
 * offset. If the end side is open and enabled, the row closes, runs the end action, or settles
 * open again. If the start side is open, the mirrored rules apply. When neither is open, the
 * offset is tested first against the action thresholds and then against the reveal threshold.
 * Action paths call their callback directly and finish without suspending. Settle paths are
 * suspending calls, and labels 1 to 7 only mark which one is awaited.
 */
package app.progress.actions

import com.bumptech.glide.ResultChecks
import concurrency.Scope
import continuations.ContinuationHandle
import core.UnitValue
import coroutineblocks.SuspendBlock
import functions.Action2
import runtime.StateHolder
import suspension.SuspendState

/**
 * Decides where the row goes when a drag ends: runs a side's action, opens a
 * side, or settles back to the center.
 */
class DragEndCoroutine(
    val endEnabled: Boolean,
    val dragDistance: Float,
    val dragThreshold: Float,
    val velocity: Float,
    val settleCenter: SettleCenter,
    val endAction: EndAction,
    val settleEnd: SettleEnd,
    val startEnabled: Boolean,
    val startAction: StartAction,
    val settleStart: SettleStart,
    val offset: Float,
    val endActionThreshold: Float,
    val startActionThreshold: Float,
    val revealThreshold: Float,
    val endOpen: StateHolder,
    val startOpen: StateHolder,
    completion: ContinuationHandle,
) : SuspendBlock(2, completion), Action2<Scope, ContinuationHandle, Any?> {
    /**
     * 0 means the decision has not been made; each value from 1 to 7 marks one settle call in
     * flight, and resuming any of them only rethrows a failure and returns Unit.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return DragEndCoroutine(
            endEnabled, dragDistance, dragThreshold, velocity, settleCenter, endAction, settleEnd, startEnabled,
            startAction, settleStart, offset, endActionThreshold, startActionThreshold, revealThreshold, endOpen,
            startOpen, completion
        )
    }

    override fun invoke(scope: Scope, completion: ContinuationHandle): Any? {
        return (create(scope, completion) as DragEndCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwIfFailure(result)
                val endOpenValue = endOpen.getValue() as Boolean
                val endAction = this.endAction
                val settleEnd = this.settleEnd
                val settleCenter = this.settleCenter
                val velocity = this.velocity
                val threshold = dragThreshold
                val distance = dragDistance
                val endEnabled = this.endEnabled
                // With the end side open, a drag to the right past the threshold or a velocity
                // above 200 closes the row. A drag to the left past -threshold or a velocity below
                // -200 runs the end action. Anything else settles the end side open again.
                if (endOpenValue && endEnabled) {
                    // Example: threshold 40, distance 10 and velocity -250 do not close the row,
                    // but the velocity is below -200, so endAction runs.
                    if (!(distance > threshold) && !(velocity > 200.0f)) {
                        if (distance < -threshold || velocity < -200.0f) {
                            endAction.invoke()
                        } else {
                            // Neither direction reached its limit, so the end side is settled open
                            // once more.
                            label = 2
                            if (settleEnd.invoke(this) === suspended) {
                                return suspended
                            }
                        }
                    } else {
                        // Enough movement back toward the start closes the open end side by
                        // settling to the center.
                        label = 1
                        if (settleCenter.invoke(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    val startOpenValue = startOpen.getValue() as Boolean
                    val startAction = this.startAction
                    val settleStart = this.settleStart
                    val startEnabled = this.startEnabled
                    // Mirror of the end case: left past -threshold or below -200 closes the row;
                    // right past threshold or above 200 runs the start action; otherwise the start
                    // side settles open.
                    if (startOpenValue && startEnabled) {
                        if (!(distance < -threshold) && !(velocity < -200.0f)) {
                            if (distance > threshold || velocity > 200.0f) {
                                startAction.invoke()
                            } else {
                                label = 4
                                if (settleStart.invoke(this) === suspended) {
                                    return suspended
                                }
                            }
                        } else {
                            label = 3
                            if (settleCenter.invoke(this) === suspended) {
                                return suspended
                            }
                        }
                    } else {
                        // With neither side open, only the offset matters, and the action
                        // thresholds are checked before the reveal threshold. Example with
                        // endActionThreshold 200 and revealThreshold 80: offset -250 runs
                        // endAction, -120 settles the end side open, and 30 settles to the center.
                        val endLimit = -endActionThreshold
                        val offset = this.offset
                        if (offset < endLimit && endEnabled) {
                            endAction.invoke()
                        } else if (offset > startActionThreshold && startEnabled) {
                            startAction.invoke()
                        } else {
                            val revealThreshold = this.revealThreshold
                            // Reached only when the offset did not pass an enabled side's action
                            // threshold, so a partial swipe past the reveal threshold just leaves
                            // that side open.
                            if (offset < -revealThreshold && endEnabled) {
                                label = 5
                                if (settleEnd.invoke(this) === suspended) {
                                    return suspended
                                }
                            } else if (offset > revealThreshold && startEnabled) {
                                label = 6
                                if (settleStart.invoke(this) === suspended) {
                                    return suspended
                                }
                            } else {
                                // The offset lies within the reveal threshold, or the side it
                                // points to is disabled, so the row returns to the center.
                                label = 7
                                if (settleCenter.invoke(this) === suspended) {
                                    return suspended
                                }
                            }
                        }
                    }
                }
            }
            // A resume after any settle call has nothing left to do beyond rethrowing a failed
            // result.
            1, 2, 3, 4, 5, 6, 7 -> ResultChecks.throwIfFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return UnitValue.INSTANCE
    }
}
