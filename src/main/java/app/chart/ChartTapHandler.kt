/*
 * Packs two unrelated callbacks into one function object picked by a kind tag: kind 0 adds
 * bottom-sheet accessibility actions to a semantics receiver, and any other kind forwards a tapped
 * chart entry to a progress-tracker view model. Each secondary constructor fixes the tag and
 * stores its arguments in the same untyped slots, so invoke casts each slot back to the type that
 * constructor put there.
 */
package app.chart

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.chart3.ChartEntry
import app.chart3.ChartState
import app.chart3.LineChartData
import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Private so only the two typed constructors below fill the slots; what source, primary,
 * secondary, tertiary, callback and context hold depends on kind.
 */
class ChartTapHandler private constructor(
    val kind: Int,
    val enabled: Boolean,
    val source: Any?,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val callback: Any?,
    val context: Any?,
) : (Any?) -> Unit {

    /**
     * Kind 1: source holds the chart entries, primary and secondary the optional charts, tertiary
     * the chart state, callback the nullable view model and context the UI state.
     */
    constructor(
        multiLineData: List<ChartEntry>,
        lineDataChart: LineChartData?,
        dailyDataChart: LineChartData?,
        chartState: ChartState,
        progressTrackerViewModel: ProgressTrackerViewModel?,
        viewState: FullScreenChartUiState,
        enabled: Boolean,
    ) : this(1, enabled, multiLineData, lineDataChart, dailyDataChart, chartState, progressTrackerViewModel, viewState)

    /**
     * Kind 0: source is the sheet state, primary to tertiary are the dismiss, expand and collapse
     * labels, callback the dismiss handler and context the scope for sheet animations.
     */
    constructor(
        enabled: Boolean,
        sheetState: SheetState,
        dismissLabel: String,
        expandLabel: String,
        collapseLabel: String,
        onDismiss: () -> Unit,
        scope: CoroutineScope,
    ) : this(0, enabled, sheetState, dismissLabel, expandLabel, collapseLabel, onDismiss, scope)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                if (enabled) {
                    val onDismiss = callback as () -> Unit
                    // Each action lambda returns true to report the action as handled.
                    receiver[SemanticsActions.Dismiss] = AccessibilityAction(primary as String) {
                        onDismiss()
                        true
                    }
                    val sheetState = source as SheetState
                    val scope = context as CoroutineScope
                    // At most one of Expand or Collapse is offered: a partially expanded sheet can
                    // expand, while any other state gets Collapse only if a partially expanded
                    // state exists.
                    if (sheetState.currentValue == SheetValue.PartiallyExpanded) {
                        receiver[SemanticsActions.Expand] = AccessibilityAction(secondary as String) {
                            scope.launch { sheetState.expand() }
                            true
                        }
                    } else if (sheetState.hasPartiallyExpandedState) {
                        receiver[SemanticsActions.Collapse] = AccessibilityAction(tertiary as String) {
                            scope.launch { sheetState.partialExpand() }
                            true
                        }
                    }
                }
            }

            else -> {
                val it = p1 as ChartEntry?
                val multiLineData = source as List<ChartEntry>
                val chartState = tertiary as ChartState
                val viewState = context as FullScreenChartUiState

                if (it != null) {
                    // indexOf uses equals and gives -1 for an entry not in the list, so getOrNull
                    // below then yields null.
                    val tappedIndex = multiLineData.indexOf(it)
                    val lineDataChart = primary as LineChartData?
                    if (lineDataChart != null) {
                        val lineEntry = lineDataChart.entries.getOrNull(tappedIndex)
                    }
                    val dailyDataChart = secondary as LineChartData?
                    if (dailyDataChart != null) {
                        val dailyEntry = dailyDataChart.entries.getOrNull(tappedIndex)
                    }
                    // Both offsets are taken as counts of days since the Unix epoch to give the
                    // visible date range.
                    val startingDay = LocalDate.ofEpochDay(chartState.scrollOffset.toLong())
                    val endingDay = LocalDate.ofEpochDay(chartState.endOffset.toLong())
                    val progressTrackerViewModel = callback as ProgressTrackerViewModel?
                    if (progressTrackerViewModel != null) {
                        // Nothing is reported when the view model or the tapped entry is null.
                        progressTrackerViewModel.onChartEntrySelected(
                            viewState.selectedWidgetId,
                            startingDay,
                            endingDay,
                            multiLineData,
                            it,
                            chartState.period,
                            enabled,
                            chartState.labelsAlpha
                        )
                    }
                }
            }
        }
    }
}
