/*
 * Receives the time chosen in the fragment's start and end pickers and keeps the start strictly
 * before the end. An accepted time is stored in the fragment's mCalendarFrom or endTimeCalendar
 * and shown in hh:mm a format. It is then copied into waterNotificationPreferences together with
 * the interval parsed from the dropdown text, and updateResetVisibility is called. A rejected time
 * shows an alert whose callback is a WaterLabelProvider that reopens the end time picker. The
 * end-time branch reads mCalendarFrom, so the start time has to be set before an end time is
 * picked.
 */
package app.water.ui

import android.app.TimePickerDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A type of 0 handles the start picker, and any other value handles the end picker.
 */
class WaterTimePickerListener(
    private val fragment: WaterIntakeFragment,
    private val type: Int
) : TimePickerDialog.OnTimeSetListener {
    /**
     * @param view The view associated with this listener.
     * @param hourOfDay The hour that was set.
     * @param minute The minute that was set.
     */
    override fun onTimeSet(view: android.widget.TimePicker?, hourOfDay: Int, minute: Int) {

        fragment.run {
            when (type) {
                0 -> {
                    val selectedTime =
                        java.util.Calendar.getInstance().apply {
                            set(
                                java.util.Calendar.HOUR_OF_DAY,
                                hourOfDay
                            )
                            set(java.util.Calendar.MINUTE, minute)
                            set(java.util.Calendar.SECOND, 0)
                        }
                    // The check is skipped until an end time exists. Both calendars are built from
                    // getInstance and carry today's date, so only the time of day matters. A start
                    // equal to or later than the end is refused, for example 18:00 against an end
                    // of 17:30.
                    if (endTimeCalendar != null && selectedTime.timeInMillis >= endTimeCalendar?.timeInMillis!!) {
                        /**
                         * Alerta: El endTime debe ser mayor al startTime
                         */
                        var timPicke = WaterLabelProvider(fragment, 1)


                        // The provider is passed as getOnButton, and invoking it shows the end
                        // time picker.
                        ViewUtils.showAlertDialog(
                            fragment,
                            alertDialog = AlertDialobOject(
                                getString(R.string.UHUH),
                                getString(R.string.end_time_must_be_greater),
                                positiveButtonText = getString(R.string.ACCEPT),
                                getOnButton = timPicke,
                                isCancelable = true,
                            )
                        )
                    } else {
                        // Seconds and milliseconds are zeroed, so the stored start is an exact
                        // minute.
                        mCalendarFrom = java.util.Calendar.getInstance().apply {
                            set(
                                java.util.Calendar.HOUR_OF_DAY,
                                hourOfDay
                            )
                            set(java.util.Calendar.MINUTE, minute)
                            set(java.util.Calendar.SECOND, 0)
                            set(java.util.Calendar.MILLISECOND, 0)
                        }
                        System.out.println(mCalendarFrom.time)
                        // With Locale.ROOT, 14:05 is shown as "02:05 PM", whatever the device
                        // language.
                        binding.tStartReminder.text =
                            SimpleDateFormat("hh:mm a", Locale.ROOT).format(
                                mCalendarFrom.time
                            )
                        waterNotificationPreferences?.startTime = mCalendarFrom.time
                        // The interval is the first space-separated word of the dropdown label, so
                        // "3 hours" gives 3. A label that does not start with an integer makes
                        // toInt throw NumberFormatException.
                        waterNotificationPreferences?.hoursInterval =
                            binding.bCategoryFoodSected.text.toString().split(" ")[0].toInt()
                        updateResetVisibility()
                    }


                }

                else -> {


                    // Only milliseconds are cleared here, so the chosen time keeps the current
                    // second.
                    val selectedTime =
                        java.util.Calendar.getInstance().apply {
                            set(
                                java.util.Calendar.HOUR_OF_DAY,
                                hourOfDay
                            )
                            set(java.util.Calendar.MINUTE, minute)
                            set(java.util.Calendar.MILLISECOND, 0)
                        }
                    // The start time is rebuilt on today's date so both values share a day;
                    // seconds come from the current time. The comparison is strict, so an end
                    // equal to the start is refused, for example 08:00 against 08:00.
                    val startTimeWithToday = java.util.Calendar.getInstance().apply {
                        set(java.util.Calendar.HOUR_OF_DAY, mCalendarFrom.get(java.util.Calendar.HOUR_OF_DAY))
                        set(java.util.Calendar.MINUTE, mCalendarFrom.get(java.util.Calendar.MINUTE))
                        set(java.util.Calendar.MILLISECOND, mCalendarFrom.get(java.util.Calendar.MILLISECOND))
                    }
                    // compare milliseconds
                    if (selectedTime.timeInMillis > startTimeWithToday.timeInMillis) {
                        // Seconds are zeroed here, and this stored calendar is what the
                        // start-picker branch later compares against.
                        endTimeCalendar = java.util.Calendar.getInstance().apply {
                            set(
                                java.util.Calendar.HOUR_OF_DAY,
                                hourOfDay
                            )
                            set(java.util.Calendar.MINUTE, minute)
                            set(java.util.Calendar.SECOND, 0)
                        }
                        System.out.println(endTimeCalendar?.time)
                        waterNotificationPreferences?.endTime = endTimeCalendar?.time
                        waterNotificationPreferences?.hoursInterval =
                            binding.bCategoryFoodSected.text.toString().split(" ")[0].toInt()
                        // The let reads the endTimeCalendar that was just assigned, which is why
                        // the null-safe call still updates the label.
                        endTimeCalendar?.let {
                            binding.tEndReminder.text =
                                SimpleDateFormat("hh:mm a", Locale.ROOT).format(it.time)
                        }
                        updateResetVisibility()
                    } else {
                        /**
                         * Alerta: El endTime debe ser mayor al startTime
                         */

                        var timPicke = WaterLabelProvider(fragment, 2)
                        // This alert has no positive-button text, and the provider is passed as
                        // getOnDismiss; invoking it shows the end time picker again.
                        ViewUtils.showAlertDialog(
                            fragment,
                            alertDialog = AlertDialobOject(
                                getString(R.string.UHUH),
                                getString(R.string.end_time_must_be_greater),
                                getOnDismiss = timPicke,
                                isCancelable = true,
                            )
                        )
                    }

                }
            }
        }
    }
}
