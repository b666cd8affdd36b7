@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

// Debounces [source] into the downstream collector; the timeout for each value comes from [timeoutSelector].
@OptIn(ExperimentalCoroutinesApi::class)
class DebounceCollector(val timeoutSelector: (Any?) -> Long, val source: Flow<Any?>) :
    suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, downstream: FlowCollector<Any?>) {
        // Channel receiving the values of the source flow, nulls boxed as NULL
        val values = scope.produce<Any?>(block = CollectSuspendLambda(source))
        // Latest value not yet emitted; DONE once the source has completed
        var lastValue: Any? = null
        // The loop ends only when the channel closes without a cause.
        while (lastValue !== DONE) {
            var timeoutMillis = 0L
            if (lastValue != null) {
                // The selector gets the unboxed value and runs on each pass while a value is
                // pending.
                timeoutMillis = timeoutSelector(if (lastValue === NULL) null else lastValue)
                if (timeoutMillis < 0L) {
                    throw IllegalArgumentException("Debounce timeout should not be negative")
                }
                // A zero timeout emits the value at once
                if (timeoutMillis == 0L) {
                    // With a zero timeout the value goes out at once, and the select below only
                    // waits for the next value.
                    downstream.emit(if (lastValue === NULL) null else lastValue)
                    lastValue = null
                }
            }
            select<Unit> {
                // Emit the pending value once the timeout has passed
                if (lastValue != null) {
                    // Example: if the selector returns 300 and a new value arrives within 300 ms,
                    // the pending value is replaced and never emitted.
                    onTimeout(timeoutMillis) {
                        downstream.emit(if (lastValue === NULL) null else lastValue)
                        lastValue = null
                    }
                }
                values.onReceiveCatching { result ->
                    result.onSuccess { lastValue = it }
                        .onFailure { cause ->
                            if (cause != null) throw cause
                            if (lastValue != null) downstream.emit(if (lastValue === NULL) null else lastValue)
                            // A channel closed with a cause rethrows that cause, and one closed
                            // normally ends the loop.
                            lastValue = DONE
                        }
                }
            }
        }
    }
}
