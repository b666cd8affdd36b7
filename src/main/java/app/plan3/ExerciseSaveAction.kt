package app.plan3

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * The save launched by exerciseDelayedUpdateAction: stores the edited recurrent exercise for the
 * given date through the view model's RecurrentExerciseUseCase (which answers with the refetched
 * day; errors come back as Response.Error and are not shown here).
 * Guess from the caller's arguments (exercise, view model, date).
 */
fun ExerciseSaveAction(
    exercise: RecurrentExercise,
    viewModel: ExerciseSearchViewModel,
    date: Date,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { viewModel.recurrentExerciseUseCase.updateRecurrentExercise(exercise, date) }
