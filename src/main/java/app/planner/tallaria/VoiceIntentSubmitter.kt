/*
 * Handles one voice request: it increments a stored counter, marks the voice feature as used,
 * fetches results for the audio file and publishes them. The collaborators come from
 * contentResolverSource, whose fields e, f and g are cast to MealRepository, AppPreferences and
 * MelnoMexManager. Because the counter and feature flag change before the fetch, they stay changed
 * even if the fetch fails or throws.
 */
package app.planner.tallaria

import androidx.lifecycle.LiveDataScope
import app.database.migrations.AppPreferences
import app.repository.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog
import melnomex.AppFeature
import melnomex.MelnoMexManager
import java.io.File
import java.util.Date

/**
 * Counts the voice intent, marks the voice feature as used, sends the audio to the meal
 * repository and emits the result. A successful response becomes the current selection.
 */
internal suspend fun LiveDataScope<Response>.VoiceIntentSubmitter(
    viewModel: TallariaLogViewModel,
    mealItems: List<MealLog>,
    audioFile: File,
    recordDate: Date,
    forceRefresh: Boolean,
    dailyRecordTemplateId: ArrayList<*>,
    selectedDayDate: String,
    dailyRecord: DailyRecord,
) {

        // Null when inputState holds no value; it is passed on as the meal type.
        val mealType = viewModel.inputState.value as Int?
        val cr = viewModel.contentResolverSource
        val preferences = cr.f as AppPreferences
        // A missing key reads as 0, so the first request stores 1; a stored 4 becomes 5.
        val currentCount = preferences.sharedPreferences.getInt("TALLARIA_VOICE_INTENTS", 0)
        preferences.sharedPreferences.edit().putInt("TALLARIA_VOICE_INTENTS", currentCount + 1).apply()
        (cr.g as MelnoMexManager).markFeatureAsUsed(AppFeature.CHAT_VOICE)
        val response = (cr.e as MealRepository).fetchTallariaVoiceResults(
            audioFile,
            recordDate,
            mealType,
            forceRefresh,
            dailyRecordTemplateId,
            selectedDayDate,
            dailyRecord,
        )
        // Only a Response.Success changes view model state; any other response is still emitted
        // below.
        if (response is Response.Success<*>) {
            viewModel.lastRequestState.value = null
            // TallariaResponseBottomSheet later casts this selection's data to TallariaResponse to
            // show its translation.
            viewModel.selectionState.value = response
            viewModel.visibleState.value = false
        }
        emit(response)
}
