package app.taldaria

import utils.CoroutineLauncher
import android.util.Log
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Waits 150 ms, sets touchState to true, waits another 100 ms, then logs, taking about 250 ms in
 * total.
 */
class TouchResetSuspend(
    val touchState: MutableState<Boolean>,
    continuation: Continuation<Unit>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var cnt: Int = 0

    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        return TouchResetSuspend(this.touchState, p2 as Continuation<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as TouchResetSuspend).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any): Any? {
        var intercepted: Any?
        val obj = COROUTINE_SUSPENDED
        // cnt records where to resume: 0 starts the first delay, 1 falls through to set the flag,
        // and 2 only logs after the second delay.
        when (this.cnt) {
            0 -> {
                ResultKt.throwOnFailure(p1)
                this.cnt = 1
                intercepted = CoroutineLauncher.delay(150L, this)
                when (intercepted) {
                    obj -> return obj
                    else -> null
                }
            }
            1 -> {
                ResultKt.throwOnFailure(p1)
            }
            2 -> {
                ResultKt.throwOnFailure(p1)
                Log.d("SCROLL", "TRUEE TOUCH")
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached through state 1, or directly from state 0 when the first delay returned without
        // suspending.
        setTouch(this.touchState, true)
        this.cnt = 2
        intercepted = CoroutineLauncher.delay(100L, this)
        when (intercepted) {
            obj -> return obj
            else -> null
        }
        // Same log as state 2, for when the second delay returns without suspending.
        Log.d("SCROLL", "TRUEE TOUCH")
        return Unit
    }
}
