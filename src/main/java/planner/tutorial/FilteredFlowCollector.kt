/*
 * Wraps another collector so that each emitted value is forwarded only while the sheet still
 * matches it. The `ObserveSheetFlow*` classes build one of these around a `LogItemFlowCollector`,
 * giving both the same index. Every check reads the sheet's state again on each emission, so
 * changes made after construction affect later values. A value that fails its check is dropped. It
 * is never buffered or replayed.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a value on to [downstream] only when it belongs to [sheet]. For index 0 the
 * value's first element must equal the sheet's log id. For every other index the
 * planner's active source must equal the sheet's source.
 */
class FilteredFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val sheet: LogItemBottomSheet,
    private val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                // The cast is checked only as far as `Pair`, so a null or non-`Pair` value throws
                // here. That ends the upstream `collect` call. For example, with `logId` "a1", the
                // value ("a1", x) is forwarded and ("b2", x) is dropped.
                val (listFoodLogId, _) = value as Pair<String, *>
                if (listFoodLogId == sheet.logId)
                    downstream.emit(value)
            }
            1 -> {
                // Indices 1 to 12 and `else` all run this same equality test, so the index matters
                // only in choosing between the id check and the source check. For example, index 7
                // behaves exactly like index 1.
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            2 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            3 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            4 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            5 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            6 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            7 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            8 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            9 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            10 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            11 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            12 -> {
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
            else -> {
                // Negative indices and any index above 12 also fall here.
                if (sheet.plannerViewModel.activeFragmentSource == sheet.fragmentSource)
                    downstream.emit(value)
            }
        }
    }
}
