package utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * kotlinx.coroutines' launch and delay as the app's compiled coroutine classes call them: the
 * coroutine body as a Function2(scope, continuation) object, and delay from inside a state machine
 * with its own continuation (returning COROUTINE_SUSPENDED while it waits).
 */
object CoroutineLauncher {

    /**
     * Starts [block] in [scope] on [context] (null: the scope's own). [mask] is the compiled
     * default-argument mask of the call; the start is always the default one.
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int = 0): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)

    /** Waits [timeMillis] ms, resuming [continuation]: COROUTINE_SUSPENDED while it waits. */
    @JvmStatic
    fun delay(timeMillis: Long, continuation: Continuation<Any?>): Any? =
        suspend { kotlinx.coroutines.delay(timeMillis) }.startCoroutineUninterceptedOrReturn(continuation)

    @JvmStatic
    fun pause(timeMillis: Long, continuation: Continuation<Any?>): Any? = delay(timeMillis, continuation)
}
