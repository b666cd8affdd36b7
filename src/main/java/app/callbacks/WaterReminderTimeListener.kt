/*
 * Checks the end time picked for water reminders against the stored start time: both are placed on
 * today's date and compared in milliseconds. An end time that is not after the start shows an
 * error dialog on the fragment. A later end time is written to mCalendarUntil and to the copied
 * water preferences, which are then passed to the NotificationViewModel.
 */
package app.callbacks

import app.ui.compose.ViewModelActionLambda
import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import utils.ViewUtils
import notifications.NotificationViewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

class WaterReminderTimeListener(
    val mCalendarUntil: MutableState<Calendar?>,
    val mWaterNotificationCopy: MutableState<WaterNotificationPreferences?>,
    val composeParams: ComposeParams,
    val context: Context,
    val currentCalendarRef: MutableState<Calendar>,
    val dialogStateRef: Ref.ObjectRef<*>
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minuteOfHour: Int) {
        val calendar: Calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minuteOfHour
        calendar[Calendar.MILLISECOND] = 0


        // Rebuilds the start on today's date from fields of the stored start calendar, so the
        // comparison ignores which day that calendar was on. The !! throws if the stored calendar
        // is null.
        val startCalendar: Calendar = Calendar.getInstance()
        startCalendar[Calendar.HOUR_OF_DAY] = currentCalendarRef.value!!.get(11)
        startCalendar[Calendar.MINUTE] = currentCalendarRef.value!!.get(12)
        startCalendar[Calendar.MILLISECOND] = currentCalendarRef.value!!.get(14)


        // Equal times are rejected as well. For example, with an 08:00 start, picking 08:00 shows
        // the error while 21:30 passes. Nothing wraps past midnight, so 00:30 after a 22:00 start
        // counts as earlier and is rejected.
        if (calendar.getTimeInMillis() <= startCalendar.getTimeInMillis()) {
            val alertDialog = AlertDialobOject(
                context.getString(R.string.error),
                context.getString(R.string.invalid_hour_reminder),
                0,
                null,
                null,
                null,
                null,
                null,
                ViewModelActionLambda(dialogStateRef, 12),
                null,
                null,
                true,
                false,
                false
            )
            // Requires a fragment in composeParams; otherwise the !! throws.
            val dialog = composeParams.fragment!!
            ViewUtils.showAlertDialog(dialog, alertDialog, false, 6)
        } else {


            // La hora final es posterior a la hora de inicio
            mCalendarUntil.value = Calendar.getInstance()
            mCalendarUntil.value?.set(Calendar.HOUR_OF_DAY, hourOfDay)
            mCalendarUntil.value?.set(Calendar.MINUTE, minuteOfHour)
            mCalendarUntil.value?.set(Calendar.SECOND, 0)
            println(mCalendarUntil.value?.time)
            // With a null preferences copy, the ?. skips writing the end time.
            mWaterNotificationCopy.value?.endTime = mCalendarUntil.value?.time


            // Requires a NotificationViewModel in composeParams; otherwise the !! throws.
            val notificationViewModel: NotificationViewModel = composeParams.notificationViewModel!!
            notificationViewModel.updateWaterPreferences(mWaterNotificationCopy.value)
        }
    }
}
