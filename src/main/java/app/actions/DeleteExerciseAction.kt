/*
 * Action carrying the Exercise to delete, whose toString drops the Action suffix.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise

data class DeleteExerciseAction(val exercise: Exercise) : Action {
    override fun toString(): String = "DeleteExercise(exercise=$exercise)"
}
