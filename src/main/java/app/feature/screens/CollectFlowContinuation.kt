package app.feature.screens

import coach.CoachChatViewModel
import collectors.ListStateCollector
import kotlin.jvm.internal.A_2
import listscroll.ListScrollState
import state.MutableValue
import tasks.TaskScope

internal suspend fun collectFlowContinuation(viewModel: A_2, listState: ListScrollState, coroutineScope: TaskScope, previousOpenIndex: MutableValue<*>) {
    val flow = (viewModel.d as CoachChatViewModel).refreshFlow
    val collector = ListStateCollector(listState, viewModel, coroutineScope, previousOpenIndex, 4)
    // collect suspends until the flow completes or this coroutine is cancelled.
    flow.collect(collector)
}
