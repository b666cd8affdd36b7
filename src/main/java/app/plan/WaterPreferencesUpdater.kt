/*
 * Updates water preferences, then pushes the change into the active daily record by its real
 * registration date and applies the returned record with defaults. An error from the first update
 * stops early; a success with null data is logged but the record is still updated.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterPreferences

private suspend fun PlanViewModel.updateWaterPreferences(
    waterPreferences: WaterPreferences
) {
    val updatedResponse = waterPreferencesUseCase(waterPreferences)

    when (updatedResponse) {
        is Response.Success<*> -> {
            val updatedWaterResponse = updatedResponse.data
            if (updatedWaterResponse == null) {
                Log.e("WaterPreferences", "Error while updating water preferences. Response Data is null")
            }
        }

        is Response.Error -> {
            Log.e("WaterPreferences", "Error while updating water preferences.")
            return
        }
    }

    // Propagate change to active daily record
    val currentDailyRecord = dailyRecordState.value
    // Without an active record or registration date the method returns, skipping the final success
    // log.
    val realRegistrationDate = currentDailyRecord?.realRegistrationDate ?: return

    when (val activeResponse = dailyRecordSync.updateRealRegistrationDate(realRegistrationDate)) {
        is Response.Success<*> -> {
            val updatedActiveRecord = activeResponse.data as DailyRecord?
            applyDailyRecordWithDefaults(updatedActiveRecord)
            Log.d("WaterPreferences", "Active Daily Record Water preferences updated succesfully")
        }
        is Response.Error -> {
            Log.e("WaterPreferences", "Error while updating active daily record with water preferences.")
        }
    }

    // Reached after either outcome of the active record update, including the logged error.
    Log.d("WaterPreferences", "Water preferences updated succesfully")
}
