package app.flow

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

// Producer block: collects [source] and sends every value to the producer's channel.
class CollectSuspendLambda(private val source: Flow<Any?>) : suspend (ProducerScope<Any?>) -> Unit {

    /**
     * Kind 0 boxes nulls, so a null from the source stays distinct from the consumer's "nothing
     * pending" state.
     */
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        source.collect(CollectorDispatch(scope, 0))
    }
}
