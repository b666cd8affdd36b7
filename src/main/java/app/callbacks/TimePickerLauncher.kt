/*
 * Opens a themed time picker that starts at the hour and minute held in calendarState and hands
 * the chosen time to a MealTimeSetListener. That listener writes the time back into the same
 * calendarState and the meal notification, so the next launch opens at the last picked time. The
 * variant only chooses which mealIndex the listener receives (0→4, 1→2, 2→1, 3→3, anything
 * else→0), and MealTimeSetListener runs the same steps for every index.
 */
package app.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import java.util.Calendar

class TimePickerLauncher(
    val calendarState: MutableState<Calendar>,
    val context: Context,
    val mealNotification: MealNotificationModel,
    val composeParams: ComposeParams,
    val variant: Int
) : Function0<Unit> {
    override fun invoke(): Unit {
        when (variant) {
            0 -> {
                // The start time is read when invoke runs, not when the launcher is built; for
                // example, a state of 18:30 opens the dialog at 6:30 PM.
                val hour = calendarState.value.get(Calendar.HOUR_OF_DAY)
                val minute = calendarState.value.get(Calendar.MINUTE)
                // The last argument false shows the picker in 12-hour mode. Choosing 7:05 AM makes
                // the listener store today's date at 07:05:00.000, because it builds the time from
                // the current Calendar with seconds and milliseconds zeroed.
                android.app.TimePickerDialog(
                    context,
                    R.style.TimePickerTheme,
                    /* listener = */ MealTimeSetListener(
                        mealNotification,
                        calendarState,
                        composeParams,
                        mealIndex = 4
                    ),
                    hour,
                    minute,
                    false
                )
                    .show()
            }
            1 -> {
                val hour = calendarState.value.get(Calendar.HOUR_OF_DAY)
                val minute = calendarState.value.get(Calendar.MINUTE)
                android.app.TimePickerDialog(
                    context,
                    R.style.TimePickerTheme,
                    /* listener = */ MealTimeSetListener(
                        mealNotification,
                        calendarState,
                        composeParams,
                        mealIndex = 2
                    ),
                    hour,
                    minute,
                    false
                )
                    .show()
            }
            2 -> {
                val hour = calendarState.value.get(Calendar.HOUR_OF_DAY)
                val minute = calendarState.value.get(Calendar.MINUTE)
                android.app.TimePickerDialog(
                    context,
                    R.style.TimePickerTheme,
                    /* listener = */ MealTimeSetListener(
                        mealNotification,
                        calendarState,
                        composeParams,
                        mealIndex = 1
                    ),
                    hour,
                    minute,
                    false
                )
                    .show()
            }
            3 -> {
                val hour = calendarState.value.get(Calendar.HOUR_OF_DAY)
                val minute = calendarState.value.get(Calendar.MINUTE)
                // The listener dereferences composeParams.notificationViewModel with !!, so it
                // must be set by the time the user confirms a time.
                android.app.TimePickerDialog(
                    context,
                    R.style.TimePickerTheme,
                    /* listener = */ MealTimeSetListener(
                        mealNotification,
                        calendarState,
                        composeParams,
                        mealIndex = 3
                    ),
                    hour,
                    minute,
                    false
                )
                    .show()
            }
            else -> {
                // Any variant outside 0..3, negatives included, lands here and passes mealIndex 0.
                val hour = calendarState.value.get(Calendar.HOUR_OF_DAY)
                val minute = calendarState.value.get(Calendar.MINUTE)
                android.app.TimePickerDialog(
                    context,
                    R.style.TimePickerTheme,
                    /* listener = */ MealTimeSetListener(
                        mealNotification,
                        calendarState,
                        composeParams,
                        mealIndex = 0
                    ),
                    hour,
                    minute,
                    false
                )
                    .show()
            }
        }
    }
}
