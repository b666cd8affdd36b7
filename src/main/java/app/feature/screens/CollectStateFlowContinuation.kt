/*
 * Observes a ProteinKey over the list scroll state and drops repeated values. Each change goes to
 * a SwitchingFlowCollector, built from a counter starting at zero and a ChatFlowCollector holding
 * the scope, list state and previous open index.
 */
package app.feature.screens

import app.mealplan.SwitchingFlowCollector
import flows.FlowOperators
import app.actions.ChatFlowCollector
import listscroll.ListScrollState
import state.MutableValue
import state.StateSnapshots
import ui.ProteinKey
import kotlin.jvm.internal.Ref

internal suspend fun collectStateFlowContinuation(scrollToIndex: ListScrollState, scope: Ref.ObjectRef<Any?>, previousOpenIndex: MutableValue<*>) {
    val flow = FlowOperators.distinctUntilChanged(StateSnapshots.observe(ProteinKey(scrollToIndex, 8)))
    val handler = ChatFlowCollector(scope, scrollToIndex, previousOpenIndex, 8)
    val counter = kotlin.jvm.internal.y_2(0)
    flow.collect(SwitchingFlowCollector(counter, handler, 15))
}
