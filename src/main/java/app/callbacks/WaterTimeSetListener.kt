/*
 * Checks a picked start time for the water reminder against an optional end time held in Compose
 * state, then stores it. If an end time exists and the pick is at or after it, only an alert is
 * shown and nothing is saved. Otherwise a Calendar for today at the picked time is written to
 * calendarToday, copied into the preferences' startTime, and sent to the notification view model.
 */
package app.callbacks

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import extensions.showAlertDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences
import java.util.Calendar
import androidx.compose.runtime.MutableState

class WaterTimeSetListener(
    val calendarUntil: MutableState<Calendar?>,
    val params: ComposeParams,
    val context: Context,
    val calendarToday: MutableState<Calendar?>,
    val waterNotificationCopy: MutableState<WaterNotificationPreferences?>
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val selectedTime: Calendar = Calendar.getInstance() // Get the current date and time
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        selectedTime.set(Calendar.SECOND, 0);

        // This local hides the constructor property and holds its current value. Null means no end
        // time is set, so any start time is accepted.
        var calendarUntil = calendarUntil.value

        if (calendarUntil != null) {
            // The start time must be earlier than the end time
            if (selectedTime.timeInMillis >= calendarUntil.timeInMillis) {
                params.fragment!!.showAlertDialog(
                    AlertDialobOject(
                        typeMessage = context.getString(R.string.aviso),
                        messageText = context.getString(R.string.end_time_less_than_start),
                        buttonText = context.getString(R.string.ok),
                        firstButtonAction = {},
                        isTwoAction = true
                    )
                )
            } else {

                // calendarToday gets a new Calendar instead of selectedTime, and its milliseconds
                // are also set to zero.
                calendarToday.value = Calendar.getInstance() // Get the current date and time
                calendarToday.value!!.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarToday.value!!.set(Calendar.MINUTE, minute);
                calendarToday.value!!.set(Calendar.SECOND, 0);
                calendarToday.value!!.set(Calendar.MILLISECOND, 0);
                var selectedTimeCustom = calendarToday.value!!.time
                println(selectedTimeCustom)
                // If the preferences state is null the assignment is skipped, but
                // updateWaterNotification is still called with that null value.
                waterNotificationCopy.value?.startTime = calendarToday.value!!.time

                params.notificationViewModel!!.updateWaterNotification(waterNotificationCopy.value)
            }
        } else {
            calendarToday.value = Calendar.getInstance() // Get the current date and time
            calendarToday.value!!.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendarToday.value!!.set(Calendar.MINUTE, minute);
            calendarToday.value!!.set(Calendar.SECOND, 0);
            calendarToday.value!!.set(Calendar.MILLISECOND, 0);
            var selectedTimeCustom = calendarToday.value!!.time
            println(selectedTimeCustom)
            waterNotificationCopy.value?.startTime = calendarToday.value!!.time

            params.notificationViewModel!!.updateWaterNotification(waterNotificationCopy.value)
        }
    }
}
