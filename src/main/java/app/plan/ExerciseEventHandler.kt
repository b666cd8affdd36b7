/*
 * Applies an exercise event to the plan: a single exercise is written to the selected date, while
 * the two repetitive kinds update stored preferences, each followed by the same message. The
 * selected daily record is reloaded afterwards, also for null or unmatched events, which fall to
 * the empty branch.
 */
package app.plan

import app.exercises.RepetitiveExerciseDateEvent
import app.exercises.RepetitiveExerciseEvent
import app.exercises.SingleExerciseEvent
import app.support.MessageType
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise

private suspend fun PlanViewModel.handleExerciseEvent(event: j_2?) {
    when (event) {
        is SingleExerciseEvent -> {
            // The cast throws if the UI state holds another exercise type.
            val exercise = exerciseUiState.value.exercise as SingleExercise
            updateExerciseOnDate(selectedDate.value, listOf(exercise))
            messageState.showMessage(context.getString(2132018541), MessageType.INFORMATION)
        }

        is RepetitiveExerciseEvent -> {
            // Returning here when no initial preferences exist also skips the reload at the end.
            val exercisePreference =
                exerciseUiState.value.repetitiveExercisePreferencesInitial ?: return
            repetitiveExercise.updateRepetitiveExercise(exercisePreference)
            messageState.showMessage(context.getString(2132018541), MessageType.INFORMATION)
        }

        is RepetitiveExerciseDateEvent -> {
            val exercisePreference =
                exerciseUiState.value.repetitiveExercisePreferencesInitial ?: return
            repetitiveExerciseDate.updateRepetitiveExerciseDate(
                exercisePreference,
                selectedDate.value
            )
            messageState.showMessage(context.getString(2132018541), MessageType.INFORMATION)
        }

        else -> {}
    }
    reloadSelectedDailyRecord()
}
