/*
 * Builds the progress screen state from the latest weights, body measurements, daily records and
 * the widget list. The suspend invoke operator has two paths. While a drag is in progress, it
 * keeps the new widget order but reuses the widgets already built in the view model's current
 * state. Otherwise it fills each active widget according to its subtype and returns a state with
 * loading switched off. Private helpers convert units, format signed differences, build
 * measurement charts and add a shifted copy of a chart's last point. Besides its arguments, the
 * code reads the view model's uiStateFlow, extraUiStateFlow and selectedDate, and the session
 * user.
 */
package app.nutrition.progress

import android.util.Log
import app.chart3.ChartEntryLegacy
import app.chart3.LineChartData
import app.healthconnect.UserSession
import macros.RangeStatus
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DailyRecordImmutableProgressTracker
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.LocalDate
import java.util.Date
import app.weight.data.DateUtils
import app.utils.AppUtils

/**
 * Rebuilds the screen state from the underlying data flows.
 */
class ProgressTrackerCombineLambda(private val viewModel: ProgressTrackerViewModel) {

    /**
     * Returns a fresh ProgressTrackerUiState on every call and never edits the inputs. Each widget
     * is replaced with a copy made by its data class copy method.
     */
    suspend operator fun invoke(
        weights: Map<String, WeightImmutable>,
        bodyMeasures: Map<String, ZalreTecImmutable>,
        extraUiState: ProgressTrackerExtraUiState,
        dailyRecords: List<DailyRecordImmutableProgressTracker>,
        widgets: List<ProgressTrackerWidgetUi>,
    ): ProgressTrackerUiState {
        // A drag only changes the order, so the already computed charts and values are taken from
        // the current state instead of being recomputed.
        if (extraUiState.isDragging) {
            val source = viewModel.uiStateFlow.value.widgets
            // With nothing built yet there is nothing to reuse, so the incoming widgets are
            // returned as they are, paired with the extra state already held by the view model
            // rather than the one passed in.
            if (source.isEmpty()) {
                return ProgressTrackerUiState(
                    widgets = widgets,
                    extraUiState = viewModel.uiStateFlow.value.extraUiState,
                )
            }

            val byId = source.associateBy { it.widgetId }
            // Example: the current state holds A and B with charts, and the reordered list is B,
            // A, C. The result is B and A from the current state, then C as given, because C has
            // no match in the map.
            val mergedWidgets = widgets.map { reordered -> byId[reordered.widgetId] ?: reordered }
            return ProgressTrackerUiState(
                widgets = mergedWidgets,
                showHealthConnectSyncBanner = extraUiState.showHealthConnectSyncBanner,
                extraUiState = extraUiState,
                isLoading = false,
            )
        }

        Log.d("ProgressTracker2", "flow collect all finish")
        // Keeps only weights whose value is neither null nor zero, in map iteration order. Later
        // steps treat element 0 as the latest value and element 1 as the one before it.
        val weightsList = weights.values.filter { it.value.isNotNoneOrZero() }
        // Keeps the map entries that have a registration date; only their values are used below.
        val measuresList = bodyMeasures.filter { it.value.registrationDateUTC != null }
        // Picks the first weight, in iteration order, that has at least one image; this becomes
        // null when none has.
        val photosWeight = weights.values.firstOrNull { it.images.isNotEmpty() }
        val result = mutableListOf<ProgressTrackerWidgetUi>()
        for (it in widgets) {
            var w: ProgressTrackerWidgetUi = it
            // inactive widgets are kept unchanged
            if (it.isActive) when (w) {
                is ProgressTrackerWidgetUi.Weights -> {
                    // The "trueWeight" widget reads the series produced by the view model from the
                    // filtered weights; every other id uses the filtered weights directly.
                    val weightValues = w.widgetId.let { id ->
                        when (id) {
                            "weight" -> weightsList
                            "trueWeight" -> viewModel.trueWeights(weightsList)
                            else -> weightsList
                        }
                    }

                    // The latest weight is copied with its value turned to pounds when the mass
                    // unit is imperial. The unconverted object is left as it is.
                    val lastWeight = if (extraUiState.isImperialMassVolume) {
                        weightValues.firstOrNull()
                            ?.let { first -> first.copy(value = kgToPounds(first.value)) }
                    } else {
                        weightValues.firstOrNull()
                    }
                    // Both values are converted before they are subtracted. Example in metric:
                    // 80.4 and 81.0 give -0.6, shown as "-0.6"; fewer than two weights give null.
                    val weightChange = if (weightValues.size >= 2) {
                        val newer = weightValues[0]
                        val older = weightValues[1]
                        val newerValue =
                            if (extraUiState.isImperialMassVolume) kgToPounds(newer.value!!) else newer.value!!
                        val olderValue =
                            if (extraUiState.isImperialMassVolume) kgToPounds(older.value!!) else older.value!!
                        signed(newerValue - olderValue)
                    } else {
                        null
                    }
                    
                    // Each point takes the weight's uid, its registration date and
                    // valueInLbsDouble. A null valueInLbsDouble throws here.
                    val chartData = if (weightValues.isNotEmpty()) {
                        LineChartData(
                            weightValues.map { item ->
                                ChartEntryLegacy(
                                    item.uid,
                                    DateUtils.toLocalDate(item.fetchRealRegistrationDate()), item.valueInLbsDouble!!
                                )
                            }
                        )
                    } else null

                    val nowDate = viewModel.selectedDate
                    // The widget chart gets one extra point, a clone of the last entry dated 35
                    // days before the selected date; the full chart stays unchanged.
                    val extendedChartData = chartDateCloneExtended(chartData, DateUtils.toLocalDate(nowDate).minusDays(35L))
                    
                    // Keeps weights whose start of day is no earlier than 30 days before the start
                    // of the selected day. The limit is recomputed for each item but always gives
                    // the same value.
                    val list = weightValues.filter { weight ->
                        val weightDate = DateUtils.startOfDay(weight.fetchRealRegistrationDate())
                        val limitDate = DateUtils.addDays(-30, DateUtils.startOfDay(nowDate))

                        weightDate >= limitDate
                    }
                    
                    // The widget is updated only when some weight falls inside that 30-day window.
                    // Otherwise it keeps whatever fields it already had, even if older weights
                    // exist.
                    if (list.isNotEmpty()) {
                        val firstListDate = DateUtils.toLocalDate(DateUtils.startOfDay(list.last().fetchRealRegistrationDate()))
                        val minDateAllowed = DateUtils.toLocalDate(DateUtils.addDays(-30, DateUtils.startOfDay(nowDate)))
                        // the comparison result is not used
                        firstListDate.compareTo(minDateAllowed)

                        // The dialog range runs from 23 days before the selected date to 2 days
                        // after that date's end of day.
                        w = w.copy(

                            lastWeight = lastWeight,
                            weightChange = weightChange,
                            weightChart = chartData,
                            weightChartWidget = extendedChartData,
                            toDateDialog = DateUtils.toLocalDate(DateUtils.endOfDay(nowDate)).plusDays(2L),
                            fromDateDialog = DateUtils.toLocalDate(nowDate).minusDays(23L),
                        )
                    }
                }

                is ProgressTrackerWidgetUi.ZalreTec -> {
                    // Lean body mass combines the fat percentage series from the measurements with
                    // the filtered weights, both passed through the view model.
                    if (w.widgetId == "leanBodyMass") {
                        val orderedMeasures = measuresList.values.toList()
                        val measureValues = viewModel.zalreTecSeries("fatPercentage", orderedMeasures)
                        val leanBodyMassList = viewModel.leanBodyMassData(weightsList, measureValues)
                        val lastValue =
                            leanBodyMassList.firstOrNull()?.let { it -> leanBodyScaledValue(it.leanBodyMass) }
                        // The change is element 0 minus element 1, each scaled first. It is null
                        // when fewer than two entries exist.
                        val lastChange = if (leanBodyMassList.size >= 2) {
                            val newer = leanBodyMassList[0]
                            val older = leanBodyMassList[1]
                            signed(leanBodyScaledValue(newer.leanBodyMass) - leanBodyScaledValue(older.leanBodyMass))
                        } else {
                            null
                        }
                        // The widget copy of the chart gets an extra point dated the first day of
                        // the month three months before the selected date. For example, a selected
                        // day in the fifth month gives the first day of the second month.
                        val lastValueChart = viewModel.leanBodyChart(leanBodyMassList)
                        w = w.copy(

                            lastValue = lastValue,
                            lastValueChange = lastChange,
                            lastValueChart = lastValueChart,
                            lastValueChartWidget = chartDateCloneExtended(
                                lastValueChart,
                                DateUtils.toLocalDate(viewModel.selectedDate).minusMonths(3L).withDayOfMonth(1)
                            ),
                        )
                    } else {
                        // For other measurement widgets the view model builds the series for this
                        // id. The latest value is read from the matching field, and lengths are
                        // turned to inches when the length unit is imperial. An unknown id, or an
                        // empty series, gives null.
                        val measureValues = viewModel.zalreTecSeries(w.widgetId, measuresList.values.toList())
                        val last = measureValues.firstOrNull()?.let {
                            when (w.widgetId) {
                                "fatPercentage" -> it.fatPercentage
                                "waist" -> it.waist.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "hip" -> it.hip.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "neck" -> it.neck.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "chest" -> it.chest.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "arm" -> it.arm.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "thigh" -> it.thigh.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "forearm" -> it.forearm.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                "calf" -> it.calf.orIfImperial(extraUiState.isImperialLenghtMeasure)
                                else -> null
                            }
                        }
                        // The delta takes its imperial flag from extraUiStateFlow, while the
                        // latest value above uses the extraUiState argument, so the two can
                        // disagree for a moment.
                        val delta = bodyValuesDelta(measureValues, w.widgetId, viewModel.extraUiStateFlow.value.isImperialLenghtMeasure)
                        // The chart uses the *SelectedMetricInDouble fields (raw fat percentage),
                        // with no unit conversion in this code.
                        val chart = zalreTecChart(measureValues, w.widgetId)
                        w = w.copy(

                            lastValue = last,
                            lastValueChange = delta,
                            lastValueChart = chart,
                            lastValueChartWidget = chartDateCloneExtended(
                                chart,
                                DateUtils.toLocalDate(viewModel.selectedDate).minusMonths(3L).withDayOfMonth(1)
                            ),
                        )
                    }
                }

                is ProgressTrackerWidgetUi.Photo -> {
                    // Shows the first image of the first weight that has images, together with
                    // that weight; both become null when no weight has images.
                    w = w.copy(

                        lastPhotoWeight = photosWeight,
                        weight = photosWeight?.images?.firstOrNull(),
                    )
                }

                is ProgressTrackerWidgetUi.Sleep -> {
                    // The week is the range DateUtils.weekRange returns for the selected date.
                    // Records count when they fall between its first and second date, both ends
                    // included.
                    val nowDate = DateUtils.toLocalDate(viewModel.selectedDate)
                    val dateWeek = DateUtils.weekRange(nowDate)
                    val filteredRecords = dailyRecords.filter { record ->
                        val recordDate = DateUtils.toLocalDate(record.realRegistrationDate)
                        recordDate >= dateWeek.first && recordDate <= dateWeek.second
                    }
                    val stepsWeek = viewModel.sleepChart(filteredRecords)
                    // The week chart uses only the filtered records, but this second chart uses
                    // every daily record passed in.
                    val stepsMonth = viewModel.sleepChart(dailyRecords)
                    
                    // The id is built from the current clock time, not from the selected date, and
                    // from the session user's id. recordOfDay is null when no record matches it.
                    val safeDailyRecordId = DailyRecordModel.generateDailyRecordIDModel(
                        Date(),
                        UserSession.user?.userID ?: ""
                    )
                    
                    val recordOfDay = dailyRecords.find { it.dailyRecordId == safeDailyRecordId }

                    var average = 0.0
                    var averageItems = 0

                    var totalDaysWithSteps = 0
                    var totalStepsInWeek = 0.0

                    // Only entries above zero count toward the average. Example: values 0, 6.5 and
                    // 7.5 give 14.0 / 2 = 7.0; a week with no positive entries gives 0.0, because
                    // the divisor is at least 1.
                    for (item in stepsWeek.entries) {
                        val target = item.targetValue ?: UserSession.user?.preferences?.stepsPreferences?.target
                        if (target != null) {
                            totalDaysWithSteps++
                        }

                        if (item.value > 0.0) {
                            totalStepsInWeek += item.value
                            averageItems++
                        }
                    }

                    val realAveragePerc = totalStepsInWeek / (averageItems.coerceAtLeast(1))
                    average = realAveragePerc
                    // The view model decides the range status, and only IN_RANGE marks the widget
                    // as on track.
                    val onTrack = viewModel.rangeStatusOf(realAveragePerc)

                    // lastSleepData is the last element of today's record's sleepData, or null
                    // when there is no such record.
                    w = w.copy(
                        lastSleepMonth = stepsMonth,
                        lastSleepWeek = stepsWeek,
                        lastSleepAverage = average,
                        lastSleepIsOnTrack = onTrack == RangeStatus.IN_RANGE,
                        lastSleepData = recordOfDay?.sleepData?.lastOrNull(),
                    )
                }

                is ProgressTrackerWidgetUi.Steps -> {
                    val nowDate = DateUtils.toLocalDate(viewModel.selectedDate)
                    val dateWeek = DateUtils.weekRange(nowDate)
                    val filteredRecords = dailyRecords.filter { record ->
                        val recordDate = DateUtils.toLocalDate(record.realRegistrationDate)
                        recordDate >= dateWeek.first && recordDate <= dateWeek.second
                    }
                    val stepsWeek = viewModel.stepsChart(filteredRecords)
                    val stepsMonth = viewModel.stepsChart(dailyRecords)
                    
                    var average: Double
                    val onTrack: RangeStatus

                    var totalDaysWithSteps = 0
                    var averageItems = 0
                    var totalStepsInWeek = 0.0
                    var totalTargetInWeek = 0.0

                    // Each entry's target falls back to the user's steps preference. Days that
                    // have a target count toward the target average even when their steps are
                    // zero, but only days above zero count toward the steps average.
                    for (item in stepsWeek.entries) {
                        val target = item.targetValue ?: UserSession.user?.preferences?.stepsPreferences?.target
                        if (target != null) {
                            totalDaysWithSteps++
                            totalTargetInWeek += target.toDouble()
                        }
                        if (item.value > 0.0) {
                            totalStepsInWeek += item.value
                            averageItems++
                        }
                    }

                    // Example: steps 8000, 0 and 12000, each with a target of 10000, give a steps
                    // average of 20000 / 2 = 10000. The target average is 30000 / 3 = 10000, so
                    // the widget is on track.
                    val realAveragePerc = totalStepsInWeek / (averageItems.coerceAtLeast(1))
                    val averageTarget = totalTargetInWeek / (totalDaysWithSteps.coerceAtLeast(1))

                    average = realAveragePerc

                    // Only two outcomes exist. When no day has a target the average target is 0.0,
                    // so any average counts as IN_RANGE.
                    onTrack = if (realAveragePerc >= averageTarget) {
                        RangeStatus.IN_RANGE
                    } else {
                        RangeStatus.TOO_LOW
                    }

                    // As in the sleep widget, today's record is found from the current clock time
                    // and the session user's id, and stepsData is null when it is missing.
                    val safeDailyRecordId = DailyRecordModel.generateDailyRecordIDModel(
                        Date(),
                        UserSession.user?.userID ?: ""
                    )
                    
                    val recordOfDay = dailyRecords.find { it.dailyRecordId == safeDailyRecordId }

                    w = w.copy(
                        lastStepsMonth = stepsMonth,
                        lastStepsWeek = stepsWeek,
                        lastStepsAverage = average,
                        lastStepsIsOnTrack = onTrack == RangeStatus.IN_RANGE,
                        lastStepsData = recordOfDay?.stepsData,
                    )
                }

                is ProgressTrackerWidgetUi.Macros -> {
                    val nowDate = DateUtils.toLocalDate(viewModel.selectedDate)
                    val dateWeek = DateUtils.weekRange(nowDate)
                    val filteredRecords = dailyRecords.filter { record ->
                        val recordDate = DateUtils.toLocalDate(record.realRegistrationDate)
                        recordDate >= dateWeek.first && recordDate <= dateWeek.second
                    }
                    // The view model computes the average and the on-track status from the week's
                    // records. The month chart below uses every record passed in.
                    val macros = viewModel.macroAverage(w.widgetId, extraUiState, filteredRecords)
                    val chartMacroWeek = viewModel.macroChart(w.widgetId, extraUiState, filteredRecords)
                    val chartMacroMonth = viewModel.macroChart(w.widgetId, extraUiState, dailyRecords)
                    w = w.copy(
                        lastMacroMonth = chartMacroMonth,
                        lastMacroWeek = chartMacroWeek,
                        lastValue = macros.avg,
                        lastValueIsOnTrack = macros.isOnTrack == RangeStatus.IN_RANGE,
                    )
                }
                is ProgressTrackerWidgetUi.Unkown -> {}
            }
            // Every widget is added in the incoming order, whether or not it was changed above.
            result.add(w)
        }
        Log.d("ProgressTracker2", "flow logic finish")
        // The banner flag is copied out of extraUiState, which is also stored in the state as it
        // is.
        return ProgressTrackerUiState(
            widgets = result,
            extraUiState = extraUiState,
            showHealthConnectSyncBanner = extraUiState.showHealthConnectSyncBanner,
            isLoading = false,
        )
    }

    /**
     * True only for non-null, non-zero values; negative values also pass.
     */
    private fun Double?.isNotNoneOrZero(): Boolean = this != null && this != 0.0

    private fun kgToPounds(value: Double): Double = AppUtils.kgToLbs(value, false)

    /**
     * Reads the mass unit flag from extraUiStateFlow at the moment of the call, not from the
     * extraUiState argument of invoke.
     */
    private fun leanBodyScaledValue(value: Double): Double =
        if (viewModel.extraUiStateFlow.value.isImperialMassVolume) AppUtils.kgToLbs(value, false) else value

    /**
     * A null length stays null; otherwise centimetres are turned to inches only when imperial is
     * true.
     */
    private fun Double?.orIfImperial(imperial: Boolean): Double? =
        if (imperial) this?.let { AppUtils.cmToInches(it) } else this

    /** Formats a difference with one decimal, prefixing non-negative values with "+". */
    private fun signed(value: Double): String =
        if (value >= 0.0) "+" + AppUtils.formatDecimals(value, 1) else AppUtils.formatDecimals(value, 1)

    /** Copies the chart and appends a clone of its last entry moved to [extraDate]. */
    private fun chartDateCloneExtended(chart: LineChartData?, extraDate: LocalDate): LineChartData? {
        // The entries are copied into a new ArrayList, so the passed chart's list is not changed.
        // An empty chart gives a new empty chart with no added point.
        if (chart == null) return null
        val entries = ArrayList(chart.entries)
        val lastEntry = entries.lastOrNull()
        if (lastEntry != null) {
            entries.add(ChartEntryLegacy.withDate(lastEntry, extraDate))
        }
        return LineChartData(entries)
    }

    /**
     * Returns the signed difference between elements 0 and 1 for the field named by widgetId. It
     * gives null for fewer than two values, an unknown id, or a missing field.
     */
    private fun bodyValuesDelta(
        values: List<ZalreTecImmutable>,
        widgetId: String,
        imperial: Boolean,
    ): String? {
        if (values.size < 2) return null
        val newer = values[0]
        val older = values[1]
        val (newerValue, olderValue) = when (widgetId) {
            "fatPercentage" -> newer.fatPercentage to older.fatPercentage
            "hip" -> newer.hip to older.hip
            "waist" -> newer.waist to older.waist
            "neck" -> newer.neck to older.neck
            "chest" -> newer.chest to older.chest
            "arm" -> newer.arm to older.arm
            "thigh" -> newer.thigh to older.thigh
            "forearm" -> newer.forearm to older.forearm
            "calf" -> newer.calf to older.calf
            else -> null to null
        }
        if (newerValue == null || olderValue == null) return null
        // Example: a waist of 82.0 after 84.0 gives -2.0, shown as "-2.0" in metric; when
        // imperial, the difference itself is turned to inches before formatting.
        var delta = newerValue - olderValue
        if (imperial) {
            delta = AppUtils.cmToInches(delta)
        }
        return signed(delta)
    }

    /**
     * An empty list or an unknown id gives null; the else branch returns from the whole function.
     * Each point needs a registration date and the id's value, and a null in either throws.
     */
    private fun zalreTecChart(values: List<ZalreTecImmutable>, widgetId: String): LineChartData? {
        if (values.isEmpty()) return null
        val entries = when (widgetId) {
            "fatPercentage" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.fatPercentage!!)
            }
            "hip" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.hipSelectedMetricInDouble!!)
            }
            "waist" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.waistSelectedMetricInDouble!!)
            }
            "neck" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.neckSelectedMetricInDouble!!)
            }
            "chest" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.chestSelectedMetricInDouble!!)
            }
            "arm" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.armSelectedMetricInDouble!!)
            }
            "thigh" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.thighSelectedMetricInDouble!!)
            }
            "forearm" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.forearmSelectedMetricInDouble!!)
            }
            "calf" -> values.map {
                ChartEntryLegacy(it.uid, DateUtils.toLocalDate(it.fetchRealRegistrationDate()!!), it.calfSelectedMetricInDouble!!)
            }
            else -> return null
        }
        return LineChartData(entries)
    }

}
