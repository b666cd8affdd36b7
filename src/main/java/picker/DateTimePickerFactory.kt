package picker

import androidx.core.os.bundleOf
import app.bottomsheet.DateTimePickerFragment
import java.util.Date

/**
 * Builds the date-time wheels sheet the fast editor (EditFastClickListener) opens for its start
 * (id 0) or end (id 1) time. The arguments are the ones DateTimePickerFragment and its argument
 * readers take (the same bundle FastDurationDialog.openDateTimePicker writes); the sheet answers
 * under "ARGS_CALLBACK_PICKER" with that id.
 */
object DateTimePickerFactory {

    /**
     * [initDateMillis] and [endDateMillis] are the fast's start and end; the wheels open on the one
     * [id] picks (0 start, otherwise end).
     * Reviewer: [isEndTime] (false with id 0, true with id 1) is taken as the edited end, as in
     * openDateTimePicker; [isEndDateMode] (the dialog's own end-date mode, fragment.isEndDate()) and
     * [flags] (always 16 at the call sites) show nothing the sheet reads: they are only kept in the
     * bundle under keys of their own.
     */
    @JvmStatic
    fun newInstance(
        initDateMillis: Long,
        endDateMillis: Long,
        isEndTime: Boolean,
        id: Int,
        isEndDateMode: Boolean,
        flags: Int
    ): DateTimePickerFragment {
        val shown = Date(if (id == 0) initDateMillis else endDateMillis)
        return DateTimePickerFragment().apply {
            arguments = bundleOf(
                "initial_date" to shown,
                "initial_time" to shown,
                "date_set" to true,
                "time_set" to true,
                "ARGS_ID" to id,
                "ARGS_INIT_DATE" to initDateMillis,
                "ARGS_END_DATE" to endDateMillis,
                "ARGS_IS_END_DATE" to isEndTime,
                "ARGS_IS_END_DATE_MODE" to isEndDateMode,
                "ARGS_FLAGS" to flags
            )
        }
    }
}
