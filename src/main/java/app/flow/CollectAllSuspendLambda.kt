package app.flow

import app.common.CountingFlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

// Flow block: collects [source] into the given collector through a counting collector; never completes.
class CollectAllSuspendLambda(private val source: SharedFlow<Any?>) : suspend (FlowCollector<Any?>) -> Unit {

    /**
     * Collecting a SharedFlow never completes normally, so this returns only by cancellation or an
     * exception.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        source.collect(CountingFlowCollector(Ref.IntRef(), collector, 16))
    }
}
