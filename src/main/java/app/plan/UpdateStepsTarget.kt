/*
 * Replaces the steps target on the current daily record while keeping its step count, applies the
 * updated copy, and then marks the day UI state as loading.
 */
package app.plan

import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import kotlinx.coroutines.flow.update

internal suspend fun PlanViewModel.updateStepsTarget(stepsTarget: Long) {
    // Returns early when no daily record is loaded.
    val currentDailyRecord: DailyRecord = dailyRecordState.value ?: return
    Log.d("Update_Steps", "new target steps -> $stepsTarget")
    // The count falls back to 0 when there is no steps data. A target above the Int range wraps
    // when narrowed by toInt.
    val newStepsData =
        currentDailyRecord.copy(
            stepsData =
                StepsData(
                    currentDailyRecord.stepsData?.count ?: 0,
                    stepsTarget.toInt(),
                ),
        )
    applyDailyRecordWithDefaults(newStepsData, false)
    dayUiState.update { currentState -> currentState.copy(isLoading = true) }
}

fun UpdateStepsTarget(viewModel: PlanViewModel, stepsTarget: Long, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.updateStepsTarget(stepsTarget) }
