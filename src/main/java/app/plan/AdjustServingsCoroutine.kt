/*
 * Runs the adjust-servings use case on the current daily record and user, then either publishes
 * the adjusted record or tells the user why nothing changed. On success it emits an action event,
 * posts the new record to the LiveData and reapplies it with defaults. On failure it picks an
 * energy unit from the user's metric preferences and turns three known failure kinds into
 * information messages. Both outcomes end by clearing the loading flag.
 */
package app.plan

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import extensions.nonNull
import kotlinx.coroutines.flow.update
import app.support.MessageType
import app.plan.banner.ActionEvent
import app.plan.banner.ActionType

internal suspend fun PlanViewModel.adjustServings() {
    // Returns quietly when no user or no daily record is loaded, leaving the loading flag as it
    // was.
    val currentUser = userStateFlow.value.user ?: return
    val dailyRecord = (dailyRecordState.value ?: return).nonNull()
    when (val result = adjustServingsUseCase.execute(dailyRecord, currentUser)) {
        is Response.Success<*> -> {
            // The action event carries the record as it was before adjustment, not result.data.
            actionEventFlow.update { ActionEvent(dailyRecord, ActionType.ADJUST_SERVINGS) }
            dailyRecordLiveData.postValue(result.data)
            applyDailyRecordWithDefaults(result.data, true)
            setLoading(false)
        }
        is Response.Error -> {
            result.failure.printStackTrace()
            // Unit text for the messages is kJ when the user's preferences use kilojoules, else
            // the lowercased calories string.
            val unit = if (currentUser.preferences!!.metricPreferences.isKj()) {
                "kJ"
            } else {
                context.getString(R.string.txt_caloriesNormal).lowercase()
            }
            when (result.failure) {
                is Failure.AdjustServingsNoRemainingCalories -> {
                    messageStateHolder.showMessage(
                        context.getString(R.string.txt_adjustServingsNoRemainingError, unit),
                        MessageType.INFORMATION,
                    )
                }
                is Failure.AdjustServingsNoFoodsToAdjust -> {
                    messageStateHolder.showMessage(
                        context.getString(R.string.txt_adjustServingsNoFoodsToAdjust),
                        MessageType.INFORMATION,
                    )
                }
                is Failure.AdjustServingsNoRemainingNoFoodsToAdjust -> {
                    // Reuses the no-remaining message, so to the user this case reads the same as
                    // having no remaining calories.
                    messageStateHolder.showMessage(
                        context.getString(R.string.txt_adjustServingsNoRemainingError, unit),
                        MessageType.INFORMATION,
                    )
                }
                else -> Unit
            }
            setLoading(false)
        }
    }
}
