package app.taldaria

import utils.CoroutineLauncher
import android.util.Log
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class TouchDelaySuspend(
    val touchState: MutableState<Boolean>,
    continuation: Continuation<Unit>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    var cnt: Int = 0

    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        return TouchDelaySuspend(this.touchState, p2 as Continuation<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as TouchDelaySuspend).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any): Any? {
        var intercepted: Any?
        val obj = COROUTINE_SUSPENDED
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
        setTouch(this.touchState, true)
        this.cnt = 2
        intercepted = CoroutineLauncher.delay(100L, this)
        when (intercepted) {
            obj -> return obj
            else -> null
        }
        Log.d("SCROLL", "TRUEE TOUCH")
        return Unit
    }
}
