package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise

/**
 * Action carrying the exercise the user selected.
 */
data class ExerciseSelectedAction(
    val exercise: Exercise,
) : DatabaseViewModel {
    override fun toString(): String = "ExerciseSelected(exercise=$exercise)"
}
