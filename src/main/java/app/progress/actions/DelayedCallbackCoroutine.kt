/*
 * Waits 500 ms inside a resumable coroutine and then runs the callback stored in its holder,
 * unless the shared handled flag became true during the wait. invoke builds a fresh copy through
 * create and starts it with a Unit result. The label field records whether the pause has been
 * entered, so a resume after the pause skips straight to the flag check.
 */
package app.progress.actions

import com.bumptech.glide.ResultChecks
import utils.CoroutineLauncher
import concurrency.Scope
import continuations.ContinuationHandle
import core.UnitValue
import coroutineblocks.SuspendBlock
import functions.Action0
import functions.Action2
import kotlin.jvm.internal.Ref
import runtime.StateHolder
import suspension.SuspendState

/**
 * Waits 500 ms and then runs the stored callback unless the flag was set meanwhile.
 */
class DelayedCallbackCoroutine(
    val handled: Ref.BooleanRef,
    val callback: StateHolder,
    completion: ContinuationHandle,
) : SuspendBlock(2, completion), Action2<Scope, ContinuationHandle, Any?> {
    /**
     * 0 means not started and 1 means the 500 ms pause was entered; resuming with any other value
     * raises IllegalStateException.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return DelayedCallbackCoroutine(handled, callback, completion)
    }

    override fun invoke(scope: Scope, completion: ContinuationHandle): Any? {
        return (create(scope, completion) as DelayedCallbackCoroutine).invokeSuspend(UnitValue.INSTANCE)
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
            label = 1
            // When pause returns the suspended marker the method exits here; the later resume
            // comes back with label 1, rethrows a failed result, and then falls through to the
            // flag check.
            if (CoroutineLauncher.pause(500L, this) === suspended) {
                return suspended
            }
        }
        // The flag is read only after the delay, so setting it at any point during the 500 ms
        // cancels the callback; the callback is also read from its holder at this moment, so the
        // latest stored action runs.
        if (!handled.element) {
            (callback.getValue() as Action0<Any?>).invoke()
        }
        return UnitValue.INSTANCE
    }
}
