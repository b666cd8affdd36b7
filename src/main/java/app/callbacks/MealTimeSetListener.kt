package app.callbacks

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.MealNotificationModel
import java.util.Calendar

/**
 * Writes a picked time into a meal notification and its calendar state. mealIndex selects a
 * branch, but all branches do the same work.
 */
class MealTimeSetListener(
    val mealNotification: MealNotificationModel,
    val calendarState: MutableState<Calendar>,
    val composeParams: ComposeParams,
    val mealIndex: Int
) : TimePickerDialog.OnTimeSetListener {
    /**
     * hourOfDay is 0 to 23 whatever the dialog displays.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int): Unit {
        when (mealIndex) {
            0 -> {
                // Crear y configurar la nueva hora en el Calendar
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // Only the hour and minute come from the picker. The date stays today in the
                // default time zone, and seconds and milliseconds are zeroed. Example: 7:30 PM
                // gives today at 19:30:00.000.
                val date = calendar.time
                // calendarState then gets a fresh Calendar instead of a changed copy of the held
                // one, so the state sees a write.
                mealNotification.time = date  // Actualizar el objeto MealNotification

                // Actualizar el calendarState para reflejar el cambio
                calendarState.value = Calendar.getInstance().apply { time = date }

                // Runs after the model and state are set, so the view model receives the new time.
                // Throws if notificationViewModel is null.
                composeParams.notificationViewModel!!.updateMealNotification(
                    mealNotification
                )
            }

            1 -> {
                // Crear y configurar la nueva hora en el Calendar
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val date = calendar.time
                mealNotification.time = date  // Actualizar el objeto MealNotification

                // Actualizar el calendarState para reflejar el cambio
                calendarState.value = Calendar.getInstance().apply { time = date }

                composeParams.notificationViewModel!!.updateMealNotification(
                    mealNotification
                )
            }

            2 -> {
                // Crear y configurar la nueva hora en el Calendar
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val date = calendar.time
                mealNotification.time = date  // Actualizar el objeto MealNotification

                // Actualizar el calendarState para reflejar el cambio
                calendarState.value = Calendar.getInstance().apply { time = date }

                composeParams.notificationViewModel!!.updateMealNotification(
                    mealNotification
                )
            }

            3 -> {
                // Crear y configurar la nueva hora en el Calendar
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val date = calendar.time
                mealNotification.time = date  // Actualizar el objeto MealNotification

                // Actualizar el calendarState para reflejar el cambio
                calendarState.value = Calendar.getInstance().apply { time = date }

                composeParams.notificationViewModel!!.updateMealNotification(
                    mealNotification
                )
            }

            else -> {
                // Crear y configurar la nueva hora en el Calendar
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val date = calendar.time
                mealNotification.time = date  // Actualizar el objeto MealNotification

                // Actualizar el calendarState para reflejar el cambio
                calendarState.value = Calendar.getInstance().apply { time = date }

                composeParams.notificationViewModel!!.updateMealNotification(
                    mealNotification
                )
            }
        }
    }
}
