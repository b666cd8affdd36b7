/*
 * Reads state through StateReader and T0.t_2.L, drops consecutive repeats, and suspends while a
 * SwitchingFlowCollector built from items and callback collects the values.
 */
package app.callbacks5

import app.mealplan.SwitchingFlowCollector
import app.ui.compose2.StateReader
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun FlowCollectJob(
    state: u0.b_2,
    items: List<*>, callback: Function1<*, *>) {
    val flow = T0.t_2.L(StateReader(state, 4)).distinctUntilChanged()
    val collector = SwitchingFlowCollector(items, callback, 21)
    flow.collect(collector)
}
