/*
 * Sends the finished voice recording for meal logging. On the main thread it marks the view
 * model's pagerState, works out the recording length from the on-screen timer and logs an
 * analytics event. It then gathers the meals, audio file, date and source, and submits them
 * through submitVoiceIntent inside a liveData block. The single result it emits goes to
 * VoiceIntentResultObserver, which is bound to the dialog's view lifecycle.
 */
package tallaria.voice

import app.analytics.AnalyticsLogger
import android.os.Bundle
import androidx.lifecycle.liveData
import app.sharing.SharePlanViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun launchMealLogLoader(root: TallariaVoiceDialog): Unit = withContext(Dispatchers.Main) {
        val mCallViewModel = root.tallariaViewModel
        // Sets pagerState to true only while it is still null; a value that is already set is left
        // as it is.
        mCallViewModel.pagerState.compareAndSet(null, true)
        // Expects the timer text in mm:ss form. For "02:15", minutes 2 and seconds 15 give 135
        // total seconds, and a part that is not a number counts as 0.
        val minutes = root.binding!!.timerText.text.split(":")[0].toDoubleOrNull() ?: 0.0
        val seconds = root.binding!!.timerText.text.split(":")[1].toDoubleOrNull() ?: 0.0
        val totalSeconds = minutes * 60 + seconds
        if (root.mUserViewModel != null) {
            val draletoAnalyticManager = root.draletoAnalyticManager
            val duration = totalSeconds.toInt()
            val user = root.mUserViewModel!!
            // The event is logged only when a user view model exists and fragmentSource is empty;
            // the duration is the total seconds truncated to an Int.
            if (root.sourceViewModel.fragmentSource == "") {
                val bundle = Bundle()
                bundle.putInt("duration", duration)
                bundle.putBoolean("premium", user.isPremium())
                bundle.putString("database_language", user.databaseLanguage)
                bundle.putString("databaseLanguage", user.databaseLanguage)
                bundle.putString("language", user.language)
                bundle.putString("country", user.country)
                AnalyticsLogger.logDebugEvent("========== logevent setTallariaVoiceSend ", bundle, " =========", "LogEvent",
                    draletoAnalyticManager).logEvent(bundle, "tallariaVoiceSend")
            }
        }

        val sharedViewModel = root.planViewModel
        val isPlanShared = sharedViewModel.isPlanShared.value
        val mealIdsToFilter = null
        val meals = if (isPlanShared) {
            // If the shared daily record or its meals are missing, the id list is empty, so the
            // filter below keeps no meals.
            val sharedMealIds = sharedViewModel.dailyRecordTemplateData.value?.dailyrecord?.mealProgress?.meals?.map { it.id } ?: emptyList()
            mCallViewModel.loadMealItems(root.requireContext(),mealIdsToFilter, false, false).filter { it.id in sharedMealIds }
        } else {
            mCallViewModel.loadMealItems(root.requireContext(),mealIdsToFilter, false, false)
        }
        // Both the recorded output file and the current daily record must be present, or the !!
        // throws.
        val audioFile = mCallViewModel.timerState.value?.outputFile!!
        val registrationDate = (root.mPlanViewmodel.currentDailyRecord.value!!).realRegistrationDate
        val customFoodToAddToRecipe = root.sourceViewModel.customFoodToAddToRecipe
        val fragmentSource = root.sourceViewModel.fragmentSource
        val dailyRecord = if (isPlanShared) {
            sharedViewModel.dailyRecordTemplateData.value?.dailyrecord
        } else {
            null
        }
        // The block runs once the LiveData gains an active observer, in the view model's coroutine
        // context, and emits one result.
        val result = liveData(mCallViewModel.coroutineContext) {
            emit(
                mCallViewModel.submitVoiceIntent(
                    meals = meals,
                    audioFile = audioFile,
                    registrationDate= registrationDate,
                    isProfessional = root.isPremiumLocked(),
                    customFoodToAddToRecipe = customFoodToAddToRecipe,
                    fragmentSource = fragmentSource,
                    dailyRecord= dailyRecord,
                )
            )
        }
        result.observe(root.viewLifecycleOwner, VoiceIntentResultObserver(root, 1))
    }

/**
 * Wraps the loader call in a suspend CoroutineScope lambda so it can be handed to a coroutine
 * builder.
 */
fun SendRecordingTask(dialog: TallariaVoiceDialog, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { launchMealLogLoader(dialog) }
