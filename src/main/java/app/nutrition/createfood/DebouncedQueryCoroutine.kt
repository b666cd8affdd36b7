/*
 * Coroutine body that turns queryState into a Flow through StateValueReader and T0.t_2.L, drops
 * repeated values, applies a 400 ms debounce, and collects with a Collector wrapping another
 * Collector bound to stateRef and queryState. create copies the state and the ref into a fresh
 * instance, and invoke runs that copy from label 0. Label 1 marks resumption after collect
 * suspended, and any other label throws.
 */
package app.nutrition.createfood

import app.actions.StateValueReader
import app.collectors.Collector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class DebouncedQueryCoroutine(
    continuation: Continuation<Any?>?,
    val queryState: MutableState<*>,
    val stateRef: Ref.ObjectRef<*>
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DebouncedQueryCoroutine(
            completion as Continuation<Any?>,
            this.queryState,
            this.stateRef
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as DebouncedQueryCoroutine).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                com.bumptech.glide.d_2.U(result)
                val query = this.queryState
                // Repeats are removed before debounce, so setting the same value again does not
                // restart the wait. Distinct values set at 0, 100 and 300 ms yield one emission at
                // 700 ms if nothing else changes.
                val flow = T0.t_2.L(StateValueReader(query, 25)).distinctUntilChanged().debounce(400L)
                val collector = Collector(this.stateRef, query, 5)
                this.label = 1
                if (flow.collect(
                        Collector(collector, query, 6),
                        this
                    ) === COROUTINE_SUSPENDED
                ) {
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
        return Unit
    }
}
