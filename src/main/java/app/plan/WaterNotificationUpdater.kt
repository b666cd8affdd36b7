/*
 * Sends water notification preferences to the use case and logs whether the update succeeded or
 * failed. The outcome is only logged: nothing is returned to the caller and no state changes here.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.WaterNotificationPreferences

private suspend fun PlanViewModel.updateWaterNotificationPreferences(
    waterNotificationPreferences: WaterNotificationPreferences
) {
    val updatedResponse = waterNotificationUseCase(waterNotificationPreferences)

    when (updatedResponse) {
        is Response.Success<*> -> {
            Log.d(
                "WaterNotificationPreferences",
                "Water Notification preferences updated succesfully."
            )
        }

        is Response.Error -> {
            Log.e(
                "WaterNotificationPreferences",
                "Error while updating water notification preferences."
            )
        }
    }
}
