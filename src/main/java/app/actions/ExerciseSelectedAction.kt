package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise

/**
 * Action carrying the exercise the user selected.
 */
data class ExerciseSelectedAction(
    val exercise: Exercise,
) : Action { // was ": DatabaseViewModel", a view-model name on a dashboard action; joined to app.actions.Action
    override fun toString(): String = "ExerciseSelected(exercise=$exercise)"
}
