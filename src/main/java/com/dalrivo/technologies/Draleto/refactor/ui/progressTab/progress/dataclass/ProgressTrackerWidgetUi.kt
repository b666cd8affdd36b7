package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.chart3.LineChartData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.SleepData
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import java.time.LocalDate

/**
 * One widget of the progress tab. widgetId is the ProgressWidgetType key ("weight", "waist",
 * "calories" …); title, titleShort and iconId are resource ids; category is the section of the
 * widget library ("nutrition", "nutrients_to_limit", "vitamins", "minerals", "body", "others").
 * Each subtype carries the values its card shows, filled in when the screen state is built.
 */
sealed class ProgressTrackerWidgetUi {
    abstract val widgetId: String
    abstract val isActive: Boolean
    abstract val title: Int?
    abstract val titleShort: Int?
    abstract val iconId: Int?
    abstract val category: String?
    abstract val isPremiumFeature: Boolean

    /** The whole series of the widget's full-screen chart; only weights have one here. */
    open val fullChartData: LineChartData?
        get() = null

    /**
     * Default place of the widget within its category (SortKeyComparator key 20 sorts by it):
     * the position of widgetId in ProgressWidgetType's declaration order, or Int.MAX_VALUE for an
     * unknown id so it goes last. Guess for review: derived from the enum's order.
     */
    open val defaultOrderInCategory: Int
        get() = app.progress.types.ProgressWidgetType.entries.indexOfFirst { it.key == widgetId }
            .let { if (it < 0) Int.MAX_VALUE else it }

    /** Weight and true weight. */
    data class Weights(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false,
        val lastWeight: WeightImmutable? = null,
        val weightChange: String? = null,
        val weightChart: LineChartData? = null,
        val weightChartWidget: LineChartData? = null,
        val toDateDialog: LocalDate? = null,
        val fromDateDialog: LocalDate? = null
    ) : ProgressTrackerWidgetUi() {
        val differenceBeweenTwoLastWeights: String? get() = weightChange
        val widgetChartData: LineChartData? get() = weightChartWidget
        override val fullChartData: LineChartData? get() = weightChart
        val startDateForWidget: LocalDate? get() = fromDateDialog
        val endDateForWidget: LocalDate? get() = toDateDialog
    }

    /** Body fat, lean body mass and the body measures. */
    data class ZalreTec(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false,
        val lastValue: Double? = null,
        val lastValueChange: String? = null,
        val lastValueChart: LineChartData? = null,
        val lastValueChartWidget: LineChartData? = null
    ) : ProgressTrackerWidgetUi() {
        val lastMeasure: Double? get() = lastValue
        val differenceBetweenToLastMeasures: String? get() = lastValueChange
        val widgetChartData: LineChartData? get() = lastValueChartWidget
    }

    /** Progress photos: the latest weight that has a photo, and that photo. */
    data class Photo(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false,
        val lastPhotoWeight: WeightImmutable? = null,
        val weight: String? = null
    ) : ProgressTrackerWidgetUi() {
        val lastWeightWithPhoto: WeightImmutable? get() = lastPhotoWeight
        val currentVisibleImage: String? get() = weight
    }

    /** A widget id this version does not know, and the "add more" tile. */
    data class Unkown(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false
    ) : ProgressTrackerWidgetUi()

    /** Steps of the week (chart, average against the goal) and of today. */
    data class Steps(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false,
        val lastStepsMonth: LineChartData? = null,
        val lastStepsWeek: LineChartData? = null,
        val lastStepsAverage: Double? = null,
        val lastStepsIsOnTrack: Boolean = false,
        val lastStepsData: StepsData? = null
    ) : ProgressTrackerWidgetUi() {
        val avgValueInRangeDate: Double? get() = lastStepsAverage
        val widgetChartData: LineChartData? get() = lastStepsWeek
    }

    /** Calories, macros and micronutrients, water. */
    data class Macros(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false,
        val lastMacroMonth: LineChartData? = null,
        val lastMacroWeek: LineChartData? = null,
        val lastValue: Double? = null,
        val lastValueIsOnTrack: Boolean = false
    ) : ProgressTrackerWidgetUi() {
        val avgMacroValueInRangeDate: Double? get() = lastValue
        val isMacroOnTrackInRangeDate: Boolean get() = lastValueIsOnTrack
        val widgetChartData: LineChartData? get() = lastMacroWeek
    }

    /** Sleep of the week (chart, average against the 7–9 h band) and of today. */
    data class Sleep(
        override val widgetId: String,
        override val isActive: Boolean = false,
        override val title: Int? = null,
        override val titleShort: Int? = null,
        override val iconId: Int? = null,
        override val category: String? = null,
        override val isPremiumFeature: Boolean = false,
        val lastSleepMonth: LineChartData? = null,
        val lastSleepWeek: LineChartData? = null,
        val lastSleepAverage: Double? = null,
        val lastSleepIsOnTrack: Boolean = false,
        val lastSleepData: SleepData? = null
    ) : ProgressTrackerWidgetUi() {
        val avgValueInRangeDate: Double? get() = lastSleepAverage
        val widgetChartData: LineChartData? get() = lastSleepWeek
    }
}
