/*
 * Handles the time picked in a TimePickerDialog for notification settings, and kind decides how
 * the three untyped constructor values are read. Kinds 0 and 1 read them as Compose state for
 * weight or body-measure preferences, a Compose state holding a Calendar, and ComposeParams. Any
 * other kind reads them as a TextView, a NotificationsFragment and a notification id string. In
 * every branch the picked hour and minute are set on today's date with seconds and milliseconds at
 * zero, stored in the matching preferences object, and passed to the notification view model.
 */
package app.callbacks

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.notifications.NotificationsFragment
import java.util.Calendar
import androidx.compose.runtime.MutableState

/**
 * The casts depend on kind, so values of the wrong types for the chosen kind throw
 * ClassCastException when a time is set.
 */
class MealTimeSetListener2(
    val target: Any,
    val holder: Any,
    val payload: Any,
    val kind: Int
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        when (kind) {
            0 -> {
                val weightNotificationCopy = target as MutableState<WeightNotificationPreferences>
                val calendarWeight = holder as MutableState<Calendar?>
                val params = payload as ComposeParams
                // Example: picking 07:30 at 14:12:45.300 gives today's date at 07:30:00.000, and
                // the date part always stays today.
                val selectedTime: Calendar =
                    Calendar.getInstance() // Get the current date and time
                selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                selectedTime.set(Calendar.MINUTE, minute)
                selectedTime.set(Calendar.SECOND, 0)
                selectedTime.set(Calendar.MILLISECOND, 0)
                val selectedTimeCustom = selectedTime.time
                // The preference object inside the state is changed in place, so the state keeps
                // the same reference, while the Calendar state gets a new instance built from the
                // same Date.
                weightNotificationCopy.value.time = selectedTimeCustom
                val calendar = Calendar.getInstance()
                calendar.time = selectedTimeCustom
                calendarWeight.value = calendar
                // ComposeParams must carry a notification view model, or the !! throws
                // NullPointerException.
                params.notificationViewModel!!.updateWeightNotification(weightNotificationCopy.value)

            }

            // These are the same steps as kind 0, applied to body-measure preferences and their
            // own update call.
            1 -> {
                val bodyMeasuresNotificationCopy =
                    target as MutableState<BodyMeasuresNotificationPreferences>
                val calendarBody = holder as MutableState<Calendar?>
                val params = payload as ComposeParams
                val selectedTime: Calendar =
                    Calendar.getInstance() // Get the current date and time
                selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                selectedTime.set(Calendar.MINUTE, minute)
                selectedTime.set(Calendar.SECOND, 0)
                selectedTime.set(Calendar.MILLISECOND, 0)
                val selectedTimeCustom = selectedTime.time
                bodyMeasuresNotificationCopy.value.time = selectedTimeCustom
                val calendar = Calendar.getInstance()
                calendar.time = selectedTimeCustom
                calendarBody.value = calendar
                params.notificationViewModel!!.updateBodyMeasuresNotification(bodyMeasuresNotificationCopy.value)

            }

            else -> {
                // Other kinds come from the fragment-based screen, where the id string chooses
                // which stored preference gets the new time.
                val fragment = holder as NotificationsFragment
                val idNotification = payload as String
                val selectedTime: Calendar =
                    Calendar.getInstance() // Get the current date and time
                selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedTime.set(Calendar.MINUTE, minute);
                selectedTime.set(Calendar.SECOND, 0);
                selectedTime.set(Calendar.MILLISECOND, 0);
                val selectedTimeCustom = selectedTime.time

                // Set the formatted time to the text view
                (target as TextView).setText(g_2.D(selectedTimeCustom))

                // An id not listed here changes no preference, but the TextView has already been
                // updated above.
                when (idNotification) {
                    "WEIGHT" -> {
                        // Weight and body-measure preferences are updated directly. The meal
                        // entries below use ?.let, so a null meal notification skips both the time
                        // change and the update call.
                        val notificationCopy = fragment.getWeightNotificationPreferences()
                        notificationCopy.time = selectedTimeCustom
                        fragment.getNotificationViewModel().updateWeightNotification(notificationCopy)
                    }

                    "BODYMEASURES" -> {
                        val notificationCopy = fragment.getBodyMeasuresNotificationPreferences()
                        notificationCopy.time = selectedTimeCustom
                        fragment.getNotificationViewModel().updateBodyMeasuresNotification(notificationCopy)
                    }

                    "BREAKFAST" -> {
                        val notificationCopy = fragment.getBreakfastNotification()
                        // All five meal cases call updateMealNotification, and the meal to change
                        // is known from the object that is passed in.
                        notificationCopy?.let {
                            it.time = selectedTimeCustom
                            fragment.getNotificationViewModel().updateMealNotification(it)
                        }

                    }

                    "MIDMORNING" -> {
                        val notificationCopy = fragment.getMidMorningNotification()
                        notificationCopy?.let {
                            it.time = selectedTimeCustom
                            fragment.getNotificationViewModel().updateMealNotification(it)
                        }
                    }

                    "LUNCH" -> {
                        val notificationCopy = fragment.getLunchNotification()
                        notificationCopy?.let {
                            it.time = selectedTimeCustom
                            fragment.getNotificationViewModel().updateMealNotification(it)
                        }

                    }

                    "MIDAFTERNOON" -> {
                        val notificationCopy = fragment.getMidAfternoonNotification()
                        notificationCopy?.let {
                            it.time = selectedTimeCustom
                            fragment.getNotificationViewModel().updateMealNotification(it)
                        }

                    }

                    "DINNER" -> {
                        val notificationCopy = fragment.getDinnerNotification()
                        notificationCopy?.let {
                            it.time = selectedTimeCustom
                            fragment.getNotificationViewModel().updateMealNotification(it)
                        }

                    }
                }
            }
        }
    }
}
