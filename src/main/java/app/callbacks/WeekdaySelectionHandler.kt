/*
 * Callback for a weekday picker. It writes the chosen days into the weight preferences for kind 0,
 * or the body measures preferences for any other kind, held in notificationState. It then mirrors
 * the days into the selected-days state and sends the updated preferences to the notification view
 * model.
 */
package app.callbacks

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WeightNotificationPreferences
import java.util.ArrayList

class WeekdaySelectionHandler(
    private val kind: Int,
    private val notificationState: MutableState<*>,
    private val selectedDaysState: MutableState<ArrayList<Int>>,
    private val params: ComposeParams,
) {
    operator fun invoke(days: ArrayList<Int>) {
        when (kind) {
            // The cast throws if the state holds the other preference type. The days list is
            // stored by reference.
            0 -> {
                (notificationState.value as WeightNotificationPreferences)
                    .weekdays = days
                // Mutating the object inside notificationState does not notify its readers, but
                // this assignment does notify readers of selectedDaysState.
                selectedDaysState.value = days
                params.notificationViewModel!!.updateWeightNotificationPreferences(notificationState.value as WeightNotificationPreferences)
            }
            else -> {
                (notificationState.value as BodyMeasuresNotificationPreferences)
                    .weekdays = days
                selectedDaysState.value = days
                params.notificationViewModel!!.updateBodyMeasuresNotificationPreferences(notificationState.value as BodyMeasuresNotificationPreferences)
            }
        }
    }
}
