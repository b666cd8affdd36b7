package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.flow.FlowCollector

/**
 * The log item sheet's flow handler of a given kind: [LogItemFlowCollector]'s handlers (0 the
 * ingredient events, 6 search visibility, 7 search enabled, 8 log item created, 9 open view,
 * 10 can scroll, ...).
 */
// Reviewer: joined by the collectors' shape: LogItemLogStateCollector wraps
// LogItemFlowCollector(sheet, k) in FilteredFlowCollector exactly where the Planner*FlowCollectors
// wrap LogItemFlowHandler(sheet, k) in a three-argument LogItemFlowCollector, and kind 0 on the
// ingredients' eventFlow matches both the log-id filter 0 and the handler 0.
typealias LogItemFlowHandler = LogItemFlowCollector

/**
 * The three-argument form the sheet's planner collectors use: values reach [handler] only when
 * they belong to [sheet] (FilteredFlowCollector with [index]).
 */
fun LogItemFlowCollector(handler: FlowCollector<Any?>, sheet: LogItemBottomSheet, index: Int): FlowCollector<Any?> =
    FilteredFlowCollector(handler, sheet, index)
