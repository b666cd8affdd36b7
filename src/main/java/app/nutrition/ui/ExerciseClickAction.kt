/*
 * Wraps an exercise and a selection callback as a no-argument function object, so that invoking it
 * reports that exercise.
 */
package app.nutrition.ui

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise

class ExerciseClickAction(
    private val onSelect: (Exercise) -> Unit,
    private val exercise: Exercise,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Every branch, including else, calls onSelect with the stored exercise, so the outcome is
        // the same for any caseIndex.
        when (caseIndex) {
            0 -> {
                onSelect(exercise)
            }

            1 -> {
                onSelect(exercise)
            }

            2 -> {
                onSelect(exercise)
            }

            3 -> {
                onSelect(exercise)
            }

            else -> {
                onSelect(exercise)
            }
        }
    }
}
