/*
 * Runs one of two actions picked by kind. For kind 0, copiedEntries must hold a PlanUiState, and
 * for any other kind it must hold an ExerciseUiState, or the cast throws. Kind 0 pastes the copied
 * day into the plan. Other kinds either raise the flag in state or emit SaveExercise.
 */
package app.actions

import app.analytics.AnalyticsLogger
import app.exercise.ExerciseUiEvent
import app.nutrition.ui.ExerciseUiState
import app.plan.PlanViewModel
import app.plan.banner.PlanUiState

class DayActionCallback(
    val planViewModel: PlanViewModel,
    val copiedEntries: androidx.compose.runtime.State<Any?>,
    val state: androidx.compose.runtime.MutableState<Boolean>,
    val kind: Int,
) : Function0 <Unit> {
    override fun invoke() {
        when (kind) {
            0 -> { 
                val entries = (copiedEntries.value as PlanUiState).copiedDay?.entries
                // The event is logged before the entries check, so it is sent even when nothing is
                // pasted.
                AnalyticsLogger.logEvent(planViewModel.logEventTracker.analytics(), "pasteDay")
                if (!entries.isNullOrEmpty()) {
                    planViewModel.pasteIntoDay(false)
                }
                // state is cleared whether or not a paste happened.
                state.value = false
            }
            else -> { 
                // A recurrent activity asks for confirmation before it is deleted.
                if ((copiedEntries.value as ExerciseUiState).repetitiveExercisePreferencesInitial != null &&
                    (copiedEntries.value as ExerciseUiState).isRepetitiveExerciseEnabled
                ) {
                    state.value =
                        true 
                } else {
                    planViewModel.emit(ExerciseUiEvent.SaveExercise)
            
                }
            }
        }
    }
}
