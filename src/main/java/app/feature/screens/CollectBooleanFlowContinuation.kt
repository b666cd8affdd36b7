/*
 * Observes the editable flag through state snapshots, wraps it in a DerivedBooleanFlow and drops
 * repeated values. It then collects the rest with a ListStateCollector, suspending for as long as
 * the flow runs.
 */
package app.feature.screens

import collectors.ListStateCollector
import flowmappers.DerivedBooleanFlow
import flows.FlowOperators
import listscroll.ListScrollState
import state.MutableValue
import state.ReadableValue
import state.StateSnapshots
import tasks.TaskScope

internal suspend fun collectBooleanFlowContinuation(editable: Boolean, scope: TaskScope, viewModel: ReadableValue<*>, listState: ListScrollState, previousOpenIndex: MutableValue<*>) {
    val source = StateSnapshots.observe { editable }
    val flow = FlowOperators.distinctUntilChanged(DerivedBooleanFlow(source, 3))
    val collector = ListStateCollector(scope, viewModel, listState, previousOpenIndex, 5)
    flow.collect(collector)
}
