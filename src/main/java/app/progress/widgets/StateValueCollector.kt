package app.progress.widgets

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a produceState block (ProgressTrackerFlowCollector): every value the flow emits
 * becomes the produced state's value, so the composable reading it recomposes with the latest
 * widget list. [kind] is the R8 lambda-group index of the call site (only 0 is built).
 */
class StateValueCollector(
    private val scope: ProduceStateScope<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.value = value
    }
}
