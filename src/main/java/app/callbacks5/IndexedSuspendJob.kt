package app.callbacks5

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Suspends until g finishes for the given index and state.
 */
suspend fun IndexedSuspendJob(index: Int, state: u0.b_2) {
    // 6 marks the trailing arguments as defaulted.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> u0.H_2.g(state, index, null, continuation, 6) }
}

fun IndexedSuspendJob(index: Int, continuation: kotlin.coroutines.Continuation<*>?, state: u0.b_2): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { IndexedSuspendJob(index, state) }
