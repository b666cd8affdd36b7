package app.nutrition.progress

import app.chart3.ChartEntryLegacy as ChartEntry
import periods.ChartFrequency
import app.progress.types.ProgressWidgetType
import app.nutrition.metrics.RangeStatus
import app.util.capitalizeFirstLetter as capitalizeFirst // String.capitalizeFirst: AppUtils.capitalizeFirst as an extension
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenBarChartVisibleData
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.update
import app.weight.data.DateUtils
import app.utils.AppUtils

class ChartStateUpdater(
    val entries: List<ChartEntry>,
    val viewModel: ProgressTrackerViewModel,
    val metric: String,
    val isPeriodView: Boolean,
    val period: ChartFrequency,
    val startDate: LocalDate,
    val endDate: LocalDate
) {
    suspend fun update() {
        // Filtrar por fecha
        val filteredEntries = entries.filter { it.date >= startDate && it.date <= endDate }
        // Zero values count as unlogged days and are left out, so they don't pull the average
        // down: values 2000, 0 and 1800 give (2000 + 1800) / 2 = 1900.
        val validEntries = filteredEntries.filter { it.value > 0 }

        // This is a var because the sleep branch converts it from minutes to hours after the
        // status is computed.
        var average = if (validEntries.isNotEmpty()) {
            validEntries.sumOf { it.value } / validEntries.size
        } else {
            0.0
        }

        // Calcular average target SOLO de días válidos (con valor > 0) que tengan target
        val validEntriesWithTarget = validEntries.filter { it.targetValue != null }
        // The target is averaged only over days that have both a value above zero and a target.
        // The metric's own target is used only when the range has no entries at all; entries that
        // are all zero or have no target give 0.0.
        val averageTarget = if (validEntriesWithTarget.isNotEmpty()) {
            validEntriesWithTarget.sumOf { it.targetValue!!.toDouble() } / validEntriesWithTarget.size
        } else {
            // Si no hay entradas en el rango, usar el targetValue de la métrica como fallback
            if (filteredEntries.isEmpty()) {
                viewModel.targetValueFor(metric) ?: 0.0  // ✅ Usar targetValue como fallback
            } else {
                0.0
            }
        }

        // Usar el average como el valor para comparar
        val valueForComparison = average

        val spec = viewModel.widgetSpecs[metric]
          
        // These are declared without a value, so every branch below must assign all of them for
        // this to compile.
        val displayRangeString: String
        val secondaryString: String
        val status: RangeStatus?
        val unitString: String
          
        if (spec != null) {
            status = spec.isOnTrackForAvg(valueForComparison, averageTarget)
            val displayedTarget = averageTarget 
              
            val interpretation = viewModel.uiState.value
            unitString = spec.unit(interpretation, viewModel.appContext) as String // the widget's unit label
                              
            when (spec.rangeKind) {
                RangeKind.CALORIES -> {
                    val lower = NutritionLabel.calculateCaloriesLowerBound(displayedTarget)
                    val upper = NutritionLabel.calculateCaloriesUpperBound(displayedTarget)
                    displayRangeString = AppUtils.formatNumber(lower, ProgressTrackerViewModel.unitFor(metric))
                    secondaryString = AppUtils.formatNumber(upper, ProgressTrackerViewModel.unitFor(metric))
                }
                RangeKind.MACRO -> {
                    val lower = NutritionLabel.calculateMacroLowerBound(displayedTarget)
                    val upper = NutritionLabel.calculateMacroUpperBound(displayedTarget)
                    displayRangeString = AppUtils.formatNumber(lower, ProgressTrackerViewModel.unitFor(metric))
                    secondaryString = AppUtils.formatNumber(upper, ProgressTrackerViewModel.unitFor(metric))
                }
                RangeKind.MIN -> {
                    displayRangeString = AppUtils.formatNumber(displayedTarget, ProgressTrackerViewModel.unitFor(metric))
                    secondaryString = ""
                }
                RangeKind.MIN_MAX -> {
                    secondaryString = AppUtils.formatNumber(displayedTarget, ProgressTrackerViewModel.unitFor(metric))
                    displayRangeString = ""
                }
            }
        } else {
            when (metric) {

                "water" -> {
                    status = NutritionLabel.isAboveMinimum(valueForComparison, averageTarget, ProgressWidgetType.WATER) // the widget overload: water is in range from the target up
                    displayRangeString = AppUtils.formatNumber(averageTarget, ProgressTrackerViewModel.unitFor(metric))
                    secondaryString = ""
                    // Usar UiState para el modo imperial/oz
                    unitString = if (viewModel.uiState.value.isImperialMassVolume()) {
                        viewModel.appContext.getString(R.string.unit_oz_fluid)
                    } else {
                        "L"
                    }
                }
                "steps" -> {
                    status = if (valueForComparison >= averageTarget) {
                        RangeStatus.IN_RANGE
                    } else {
                        RangeStatus.TOO_LOW
                    }
                    displayRangeString = AppUtils.formatNumber(averageTarget, ProgressTrackerViewModel.unitFor(metric))
                    secondaryString = ""
                    unitString = ""
                }
                "sleep" -> {

                    // The status is computed on the value in minutes, before the average is
                    // converted to hours below: 450 minutes gives 7.5.
                    status = viewModel.sleepRangeStatus(valueForComparison)
                    // El sueño se guarda en minutos y se muestra en horas
                    average = valueForComparison / 60.0

                    displayRangeString = "7"
                    secondaryString = "9"
                    unitString = "h"
                }

                else -> {
                    secondaryString = ""
                    displayRangeString = ""
                    status = null
                    unitString = ""
                }
            }
        }

        val textFechaLabelUpdater = if (isPeriodView) {
            when (period) {
                ChartFrequency.WEEKLY -> DateUtils.formatDayMonthYear(viewModel.uiState.value.userLanguage, startDate)
                ChartFrequency.MONTHLY -> DateUtils.formatDayMonthYear(viewModel.uiState.value.userLanguage, startDate)
                ChartFrequency.YEARLY -> {
                    // Only "ES" gets Spanish month names; every other language falls back to
                    // English.
                    val locale = if (viewModel.uiState.value.userLanguage == "ES") Locale.forLanguageTag("es-ES") else Locale.ENGLISH
                    val monthName = startDate.month.getDisplayName(TextStyle.FULL, locale)
                    monthName.capitalizeFirst()
                }
                else -> DateUtils.formatDayLabel(startDate, viewModel.appContext, viewModel.uiState.value.userLanguage)
            }
        } else {
            when (period) {
                ChartFrequency.WEEKLY -> viewModel.appContext.getString(R.string.text_this_week)

                ChartFrequency.MONTHLY -> viewModel.appContext.getString(R.string.text_this_month)
                ChartFrequency.YEARLY -> viewModel.appContext.getString(R.string.text_this_year)

                else -> viewModel.appContext.getString(R.string.text_panel_resume)
            }
        }

        // This is only ever true outside the period view. In the named periods, a range can be
        // flagged only when it starts inside the period containing today, and then every entry in
        // that whole period is checked, not just the filtered range.
        val isNoData = !isPeriodView && run {
            // Only a range inside the current period can be flagged as having no data.
            val today = viewModel.currentDate
            when (period) {
                ChartFrequency.WEEKLY -> {
                    val (anchorStart, anchorEnd) = DateUtils.weekRange(DateUtils.toLocalDate(today))
                    // return@run leaves only the run block, so a range outside the current week
                    // gives false.
                    if (startDate !in (anchorStart..anchorEnd)) return@run false
                    entries.filter { it.date >= anchorStart && it.date <= anchorEnd }.none { it.value > 0 }
                }
                ChartFrequency.MONTHLY -> {
                    val (anchorStart, anchorEnd) = DateUtils.monthRange(DateUtils.toLocalDate(today))
                    if (startDate !in (anchorStart..anchorEnd)) return@run false
                    entries.filter { it.date >= anchorStart && it.date <= anchorEnd }.none { it.value > 0 }
                }
                ChartFrequency.YEARLY -> {
                    val anchorDate = DateUtils.toLocalDate(today)
                    val yearStart = anchorDate.withDayOfYear(1)
                    // lengthOfYear is 365 or 366, so this is always December 31.
                    val yearEnd = anchorDate.withDayOfYear(anchorDate.lengthOfYear())
                    if (startDate !in (yearStart..yearEnd)) return@run false
                    entries.filter { it.date >= yearStart && it.date <= yearEnd }.none { it.value > 0 }
                }
                else -> filteredEntries.none { it.value > 0 }
            }
        }

        val valueWithUnit = if (metric == "sleep") {
            // Sleep is already in hours here and is shown with one decimal, so 7.5 becomes "7.5"
            // with no unit formatting.
            String.format(Locale.getDefault(), "%.1f", average)
        } else {
            AppUtils.formatNumber(average, ProgressTrackerViewModel.unitFor(metric))
        }
        // isZeroValue is true whenever no entry in the range is above zero, because the average
        // then stays 0.0.
        val updatedData = FullScreenBarChartVisibleData(
            typeAverage = textFechaLabelUpdater, // the heading over the average (FullScreenBarChartVisibleData's names)
            avgValue = valueWithUnit,
            avgUnit = unitString,
            isOnTrack = status,
            minTarget = displayRangeString,
            maxTarget = secondaryString,
            showNoDataYetError = isNoData,
            isFetchingHistoryData = viewModel._visibleData.value.isFetchingHistoryData,
            // isZeroValue = average <= 0.0: FullScreenBarChartVisibleData (first-commit data class) has no such field; a zero average shows as avgValue
        )
        // The whole visible state is replaced, which is why isFetchingHistoryData is copied from
        // the current value above.
        viewModel._visibleData.update { t -> updatedData }
    }
}

/**
 * How ChartStateUpdater shows a widget's target under the average: CALORIES and MACRO as a
 * lower - upper band worked out from the target, MIN as "at least" the target, MIN_MAX as the
 * target alone in the upper slot (an "at most" limit).
 */
enum class RangeKind { CALORIES, MACRO, MIN, MIN_MAX }

/** The widget's [NutrientRangeType] under ChartStateUpdater's names (MAX_ONLY is shown as MIN_MAX). */
val NutrientWidgetConfig.rangeKind: RangeKind
    get() = when (rangeType) {
        NutrientRangeType.CALORIES_RANGE -> RangeKind.CALORIES
        NutrientRangeType.MACRO_RANGE -> RangeKind.MACRO
        NutrientRangeType.MIN_ONLY -> RangeKind.MIN
        NutrientRangeType.MAX_ONLY -> RangeKind.MIN_MAX
    }

/** The status of a range's average against the range's average target, rated as one day's intake. */
fun NutrientWidgetConfig.isOnTrackForAvg(average: Double, averageTarget: Double): RangeStatus? =
    rangeStatus(average, averageTarget)
