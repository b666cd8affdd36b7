/*
 * Builds the chart header data for one progress metric and pushes it into the view model's
 * chartData flow. Units and the context are read from the view model. Weight types get fixed
 * labels and return early. Other body metrics compare the selected entry with the entry before it
 * in mappedModels and place the change in a localized message chosen by the trend type.
 */
package app.nutrition.progress

import app.chart3.ChartEntry
import app.chart3.ProgressTrendType
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DraletoComposeChartData
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import metric.MacroType
import app.utils.AppUtils

class ProgressChartUpdateLambda(
    val mappedModels: List<ChartEntry>,
    val viewModel: ProgressTrackerViewModel,
    val recordCount: Int,
    val type: String,
    val selectedEntry: ChartEntry?,
    val trendType: ProgressTrendType,
    val useGoalMessage: Boolean,
    val xMinDate: LocalDate,
    val xMaxDate: LocalDate
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val weightTypes = listOf(MacroType.TRUE_WEIGHT, MacroType.WEIGHT)
        val metrics = MacroType.metrics()
        // Both bounds are inclusive. The empty-state flag below is set only when this range has no
        // entries and recordCount is 0.
        val entriesInRange = mappedModels.filter { it.xValue >= xMinDate && it.xValue <= xMaxDate }

        // The early return keeps weight types out of the metric branch, even if metrics() also
        // lists them.
        if (weightTypes.any { it.id == type }) {
            val massUnit = viewModel.extraUiState.value.massUnit
            val context = viewModel.context
            val data = DraletoComposeChartData(
                "", massUnit, "", massUnit,
                context.getString(2132022643),
                context.getString(2132022641),
                null, null,
                entriesInRange.isEmpty() && recordCount == 0, false
            )
            viewModel.chartData.update { data }
            return
        }

        if (metrics.any { it.id == type }) {
            // fatPercentage uses a percent sign, leanBodyMass the mass unit, and every other
            // metric the length unit.
            val lenghtUnit = when (type) {
                "fatPercentage" -> "%"
                "leanBodyMass" -> viewModel.extraUiState.value.massUnit
                else -> viewModel.extraUiState.value.lenghtUnit
            }
            val selectedEntry = this.selectedEntry
            // indexOf matches by equality. With no match, or a match at index 0, there is no
            // previous entry; a selection at index 3 is compared with index 2.
            val selectedIndex = if (selectedEntry?.xValue != null) mappedModels.indexOf(selectedEntry) else -1
            val previousEntry = if (selectedIndex > 0) mappedModels.getOrNull(selectedIndex - 1) else null

            var refValue: String? = null
            if (selectedEntry != null && previousEntry != null) {
                // Only the first y value of each entry is compared; for example, 72.5 after 70.0
                // gives a change of 2.5.
                val change = selectedEntry.yValuesData[0].value - previousEntry.yValuesData[0].value
                val formatted = AppUtils.formatNumber(change, ProgressTrackerViewModel.usesGrouping(type))
                // A zero or positive change gets a leading plus; a negative change gets no added
                // sign.
                val changeText = if (change >= 0.0f) "+$formatted $lenghtUnit" else "$formatted $lenghtUnit"
                // The message depends on the trend direction
                val messageRes = when (trendType.ordinal) {
                    // Ordinal 2 uses its own message only when useGoalMessage is set and otherwise
                    // shares ordinal 1's message.
                    0, 3 -> 2132022464
                    1 -> 2132022465
                    2 -> if (useGoalMessage) 2132022463 else 2132022465
                    else -> throw NoWhenBranchMatchedException()
                }
                refValue = viewModel.context.getString(messageRes, changeText)
            }

            // Without a previous entry the selected value itself is shown
            if (refValue == null && selectedEntry != null) {
                val formatted = AppUtils.formatNumber(selectedEntry.yValuesData[0].value, ProgressTrackerViewModel.usesGrouping(type))
                // The plus prefix is added whatever the sign of the value.
                val valueText = "+$formatted $lenghtUnit"
                val messageRes = when (trendType.ordinal) {
                    0, 3 -> 2132022464
                    1 -> 2132022465
                    2 -> if (useGoalMessage) 2132022463 else 2132022465
                    else -> throw NoWhenBranchMatchedException()
                }
                refValue = viewModel.context.getString(messageRes, valueText)
            }

            // The unit fills both unit slots, and refValue is the only message text; it stays null
            // when no entry is selected.
            val data = DraletoComposeChartData(
                "", lenghtUnit, "", lenghtUnit, "", "", null, refValue,
                entriesInRange.isEmpty() && recordCount == 0, false
            )
            viewModel.chartData.update { data }
        }
    }
}
