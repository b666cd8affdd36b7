package app.bottomsheet

import androidx.core.os.bundleOf
import app.analytics.AnalyticsLogger
import app.fasting.FastingWindowCalculator
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import java.util.Date

/*
 * Helpers of the edit-fast sheet (EditFastTimeDialog, its FastingClickListener and
 * FastingResultHandler) that the callers name on AnalyticsLogger, AppUtils and FastingWindowCalculator.
 */

/**
 * The date-time wheels for one end of a fast: [id] 0 edits the start, 1 the end (the picker echoes
 * it as ARGS_ID with its answer under "ARGS_CALLBACK_PICKER"). The arguments are the ones
 * FastDurationDialog.openDateTimePicker gives the same picker; the wheels open on the edited end.
 * Guess (reviewer): the parameter order (start, end, isEndDate, id, isEditingDashboard,
 * isInfinite) is read from the two calls in FastingClickListener, whose third argument follows the id.
 */
fun AnalyticsLogger.newDateTimePicker(
    initDateMillis: Long,
    endDateMillis: Long,
    isEndDate: Boolean,
    id: Int,
    isEditingDashboard: Boolean,
    isInfinite: Boolean = false,
): DateTimePickerFragment {
    val date = Date(if (isEndDate) endDateMillis else initDateMillis)
    return DateTimePickerFragment().apply {
        arguments = bundleOf(
            "initial_date" to date,
            "initial_time" to date,
            "date_set" to true,
            "time_set" to true,
            "ARGS_ID" to id,
            "ARGS_INIT_DATE" to initDateMillis,
            "ARGS_END_DATE" to endDateMillis,
            "ARGS_IS_END_DATE" to isEndDate,
            "ARGS_IS_EDITING_DASHBOARD" to isEditingDashboard,
            "ARGS_IS_INFINITE" to isInfinite,
        )
    }
}

/** A fast's length as shown in the sheet: "16 h 10 m", or "16 h" (Fast.formatDuration). */
fun FastingWindowCalculator.Companion.formatDuration(seconds: Long): String = Fast.formatDuration(seconds)

/**
 * Reads back a shown duration ("16 h 10 m", "16 h", or "16:05") as (hours, minutes): the first
 * number is the hours, the second the minutes (0 when absent or when the text holds no number).
 */
fun AppUtils.parseHoursMinutes(text: String): Pair<Int, Int> {
    val numbers = Regex("\\d+").findAll(text).map { it.value.toInt() }.toList()
    return Pair(numbers.getOrElse(0) { 0 }, numbers.getOrElse(1) { 0 })
}
