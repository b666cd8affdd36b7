/*
 * Runs one scroll of a LazyListState to item index 3 with offset 0 as a coroutine body. The body
 * is driven by hand through a two-state cnt field: state 0 starts the scroll, and state 1 finishes
 * after it resumes.
 */
package app.taldaria

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import coroutineblocks.SuspendBlock
import com.bumptech.glide.ResultChecks
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.compose.foundation.lazy.LazyListState

class RetryLoopSuspend(
    val repository: LazyListState,
    continuation: Continuation<Unit>?
) : SuspendBlock(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var cnt: Int = 0

    /**
     * Returns a new instance that shares the same LazyListState, so each start runs from cnt 0
     * rather than reusing this one's progress.
     */
    override fun create(p1: Any?, p2: Continuation<Any?>): Continuation<Any?> {
        return RetryLoopSuspend(this.repository, p2 as Continuation<Unit>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>) as RetryLoopSuspend).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val intercepted: Any?
        val obj = COROUTINE_SUSPENDED
        when (this.cnt) {
            0 -> {
                ResultChecks.throwIfFailure(p1)
                // cnt moves to 1 before the scroll starts, so a resume after suspension lands in
                // the state that only checks the result.
                this.cnt = 1
                // If f suspends, this returns now and re-enters at state 1 with f's result.
                // f is LazyListState.animateScrollToItem (the readable twin of app.food.screen.TargetKeyScroller,
                // callbacks2.ScrollToTargetKeyEffect, calls f(index, offset) there).
                intercepted = suspend { this.repository.animateScrollToItem(3, 0) }.startCoroutineUninterceptedOrReturn(this)
                when (intercepted) {
                    obj -> return obj
                    else -> null
                }
            }
            1 -> {
                ResultChecks.throwIfFailure(p1)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached when the scroll finished without suspending, or on resume in state 1.
        return Unit
    }
}
