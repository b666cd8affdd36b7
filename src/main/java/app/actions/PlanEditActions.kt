/*
 * Runs one plan-screen edit action selected by mode. Each action reads uiState.value and casts it
 * to the state type it expects, so the caller must pass the matching state or the cast throws
 * ClassCastException. Most modes copy the state with one or two fields changed and hand the copy
 * to a PlanViewModel update method. Mode 0 also logs an analytics event and writes the edit-plan
 * flow directly. Modes 10, 11 and every unmatched value launch addExercise on viewModelScope with
 * Dispatchers.IO. Modes 8 and up accept a null sync state: 8 and 9 pass null on, and the others
 * then do nothing.
 */
package app.actions

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.nutrition.ui.ExerciseStep
import app.nutrition.ui.ExerciseUiState
import app.plan.PlanViewModel
import planner.notes.NotesUIState
import app.plan.banner.EditPlanViewUiState
import exercise.sync.ExerciseSyncUIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Edit actions of the plan screen; [mode] selects the action and [uiState] holds
 * the state that the selected action reads.
 */
fun PlanEditActions(
    uiState: State<Any?>,
    viewModel: PlanViewModel,
    mode: Int
) {
        when(mode) {
            0 -> {
                val analytics = viewModel.analytics
                // A failure while logging is printed and swallowed, so the edit section still
                // opens.
                try {
                    Log.d("LogEvent", "====== planEditCardsOpened  ======")
                    analytics.eventLogger.logEvent(Bundle(), "planEditCardsOpened")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The copy is made before update, so the update lambda ignores what the flow
                // currently holds and writes this value.
                val newState = (uiState.value as EditPlanViewUiState).copy(isEditSection = true)
                viewModel.editPlanViewUiStateFlow.update { newState }
            }
            1 -> {viewModel.updateNotesUiState((uiState.value as NotesUIState).copy(isNotesHistoryVisible = false))}
            2 -> {viewModel.updateNotesUiState((uiState.value as NotesUIState).copy(isNoteTagsVisible = false))
            }
            3 -> { viewModel.updateExerciseUiState((uiState.value as ExerciseUiState).copy(step = ExerciseStep.DEFAULT))}
            4 -> {
                viewModel.updateNotesUiState((uiState.value as NotesUIState).copy(isCreateCustomTagVisible = true))}
            5 -> {
                // Closing custom tag creation also resets the icon to the star and clears
                // customTagState, so the next open starts from defaults.
                viewModel.updateNotesUiState((uiState.value as NotesUIState).copy(isCreateCustomTagVisible = false, customTagIcon = "⭐️", customTagState = "",))
            }
            6 -> { viewModel.updateNotesUiState((uiState.value as NotesUIState).copy(isNotesHistoryVisible = true))
                viewModel.analytics.logAction("notes")}
            7 -> { viewModel.updateExerciseUiState((uiState.value as ExerciseUiState).copy(isKJ = false))}
            // A null state stays null through ?.copy and is passed on as null; otherwise only
            // state is cleared.
            8 -> { viewModel.updateExerciseSyncUiState((uiState.value as ExerciseSyncUIState?)?.copy(state = null)) }
            9 -> { viewModel.updateExerciseSyncUiState((uiState.value as ExerciseSyncUIState?)?.copy(state = null)) }
            10 -> {
                // The state is read once here, so the coroutine uses these values even if the
                // state changes before it runs.
                val uiState = uiState.value as ExerciseSyncUIState?
                if (uiState != null) {

                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.addExercise(
                            exerciseSync = uiState.exercise,
                            newCalorieText = uiState.caloriesText,
                            newIsInKJ = uiState.isKJ
                        )
                    }
                }
            }
            11 -> {
                val uiState = uiState.value as ExerciseSyncUIState?
                if (uiState != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        // Only the exercise and the total-sessions flag are named; the other
                        // addExercise parameters take their declared defaults.
                        viewModel.addExercise(
                            exerciseSync = uiState.exercise,
                            newTotalSessions = true
                        )
                    }

                }
            }

            else -> {
                val uiState = uiState.value as ExerciseSyncUIState?
                if (uiState != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.addExercise(
                            exerciseSync = uiState.exercise,
                        )
                    }
                }
            }
        }

}
