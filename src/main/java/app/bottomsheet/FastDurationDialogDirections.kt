package app.bottomsheet

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import java.util.Date

/**
 * Navigation actions of FastDurationDialog, in the form the navigation safe-args plugin gives them:
 * the end-date calendar picker and the hours picker, each handed the fast's start and the date it
 * opens on as the "startDate" and "initDate" arguments.
 * Guess (reviewer): the action ids and argument names follow the call sites; the nav graph entries
 * are not in the tree.
 */
class FastDurationDialogDirections private constructor() {
    private data class ActionWithDates(
        override val actionId: Int,
        val startDate: Date,
        val initDate: Date
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("startDate", startDate)
                putSerializable("initDate", initDate)
            }
    }

    companion object {
        fun actionFastDurationDialogToCalendarPickerFragment(startDate: Date, initDate: Date): NavDirections =
            ActionWithDates(R.id.action_fastDurationDialog_to_calendarPickerFragment, startDate, initDate)

        fun actionFastDurationDialogToPickerHoursFragment(startDate: Date, initDate: Date): NavDirections =
            ActionWithDates(R.id.action_fastDurationDialog_to_pickerHoursFragment, startDate, initDate)
    }
}
