@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable

/** Coroutine body that animates [animatable] with a spring spec. */
class FloatAnimationLambda(
    val animatable: Animatable, c: Continuation<Any?>?,
) : SuspendLambda(2, c), Function2<Any?, Any?, Any?> {

    /**
     * 0 before the first run. 1 once the animation call has been made, so a resumption lands in
     * the label-1 branch.
     */
    var state = 0

    /**
     * Each launch gets a fresh instance that starts at state 0.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FloatAnimationLambda(animatable, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as FloatAnimationLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val arg = result.value
        val suspended = COROUTINE_SUSPENDED
        val label = state
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            com.bumptech.glide.d_2.U(arg)
        } else {
            val target = Ic.a_2.i(0.0f, arg)
            val spec = f0.e_2.r(1.0f, 300.0f, null, 4)
            // Set before the call, because a suspended call resumes into invokeSuspend and must
            // find label 1.
            state = 1
            if (f0.d_2.c(animatable, target, spec, null, null, this, 12) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
