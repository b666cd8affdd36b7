/*
 * Re-emits every value of the wrapped flow to the collector, with the method code choosing the
 * branch. Method 2 emits the first upstream value twice and each later value once; every other
 * code forwards each value unchanged.
 */
package app.progress3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow (
    private val mappedFlow: Flow<*>,
    private val method: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when(method){
            0 ->{
                mappedFlow.collect {
                    collector.emit(it)
                }
            }
            1 ->{
                mappedFlow.collect {
                    collector.emit(it)
                }
            }
            2 ->{
                // first is local to each collect call, so every new collection repeats its first
                // value again; upstream a, b becomes a, a, b.
                var first = true
                mappedFlow.collect {
                    if (first){
                        first = false
                        collector.emit(it)
                    }
                    collector.emit(it)
                }
            }
            3 ->{
                mappedFlow.collect {
                    collector.emit(it)
                }
            }
            4 ->{
                mappedFlow.collect {
                    collector.emit(it)
                }
            }
            else ->{
                mappedFlow.collect {
                    collector.emit(it)
                }
            }
        }
    }
}
