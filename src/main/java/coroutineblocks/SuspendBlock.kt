package coroutineblocks

import com.bumptech.glide.ResultChecks
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the app's hand-written suspend lambdas (app.progress.actions.*Coroutine). Kotlin source
 * may not extend the stdlib's SuspendLambda (it is internal), so this does its work itself: a
 * subclass keeps its own label, implements [invokeSuspend] as the state machine and [create] as the
 * copy for one run; [resumeWith] re-enters the state machine with the value it was resumed with
 * and, once the body has finished (or thrown), resumes [completion] with the outcome.
 *
 * [arity] is the number of arguments of the lambda (receiver and continuation included), as for
 * SuspendLambda. Guess to check: unlike a compiled suspend lambda this block is not intercepted
 * itself, so a resume runs on the thread that resumes it (the UI thread for the Compose scopes and
 * frame clocks these blocks run on).
 */
abstract class SuspendBlock(
    val arity: Int,
    val completion: Continuation<Any?>?,
) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = completion!!.context

    /** A fresh copy of this block bound to [completion], for one run with [value]. */
    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    /**
     * The state machine: runs from the current label until it finishes (returns its value) or
     * suspends (returns COROUTINE_SUSPENDED). [result] is the plain value it was resumed with, or
     * the failure ResultChecks.throwIfFailure throws.
     */
    abstract fun invokeSuspend(result: Any?): Any?

    final override fun resumeWith(result: Result<Any?>) {
        var current: SuspendBlock = this
        var param: Result<Any?> = result
        // A chain of blocks each waiting for the next is unrolled here instead of recursing.
        while (true) {
            val completion = current.completion
                ?: throw IllegalStateException("resume of a SuspendBlock without completion")
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(ResultChecks.plainValue(param.getOrNull(), param.exceptionOrNull()))
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            if (completion is SuspendBlock) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
