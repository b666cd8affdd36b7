/*
 * Collects the CoachChatViewModel's refreshFlow into a ListStateCollector bound to the list state,
 * view model holder, scope and previous open index; the cast requires a CoachChatViewModel.
 */
package app.feature.screens

import coach.CoachChatViewModel
import collectors.ListStateCollector
import listscroll.ListScrollState
import state.MutableValue
import tasks.TaskScope
import kotlin.jvm.internal.Ref

internal suspend fun collectFlowContinuation(viewModel: Ref.ObjectRef<Any?>, listState: ListScrollState, coroutineScope: TaskScope, previousOpenIndex: MutableValue<*>) {
    val flow = (viewModel.element as CoachChatViewModel).refreshFlow
    val collector = ListStateCollector(listState, viewModel, coroutineScope, previousOpenIndex, 4)
    flow.collect(collector)
}
