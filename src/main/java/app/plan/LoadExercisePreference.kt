/*
 * Loads the repeating-exercise preference linked to an exercise straight from the DAO and wraps
 * the outcome in a Response. On success it builds a new exercise UI state from the current state,
 * the exercise, the preference, the user and the view model's exercise settings, then applies it.
 * Errors, including any exception thrown by the lookup, are only printed.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RepetitiveExercisePreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import errors.toErrorResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadExercisePreference(
    viewModel: PlanViewModel,
    exercise: SingleExercise,
    user: User?,
) {
    val repetitiveExercisePreferenceUID = exercise.repetitiveExercisePreferenceUID
    val repository = viewModel.exercisePreferenceUseCase.exerciseRepository
    val response: Response<RepetitiveExercisePreference?> =
        try {
            val model =
                repository.repetitiveExercisePreferenceDao.findByUid(repetitiveExercisePreferenceUID)
            // A missing row becomes Success with null data rather than an error, so the UI state
            // is still rebuilt with no preference.
            Response.Success(model?.toRepetitiveExercisePreference())
        } catch (e: Exception) {
            e.toErrorResponse(e)
        }
    when (response) {
        is Response.Success -> {
            val currentState = viewModel.exerciseUiState.value
            viewModel.applyExercise(
                currentState.withExercise(
                    exercise,
                    response.data,
                    user,
                    viewModel.exerciseSettings,
                ),
            )
        }

        is Response.Error -> {
            response.failure.printStackTrace()
        }
    }
}

/**
 * Wraps the loader as a suspend lambda on CoroutineScope; the continuation argument is not used.
 */
fun LoadRecurrentExerciseTask(viewModel: PlanViewModel, exercise: SingleExercise, user: User?, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { loadExercisePreference(viewModel, exercise, user) }
