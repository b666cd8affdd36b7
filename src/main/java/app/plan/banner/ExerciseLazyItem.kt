/*
 * Wraps one exercise as an entry in an exercise list. Equality and hash come entirely from the
 * wrapped exercise.
 */
package app.plan.banner

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise

class ExerciseLazyItem(val exercise: Exercise) : app.plan.banner.ExerciseItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExerciseLazyItem) return false

        // Two entries are equal exactly when their exercises are equal by Exercise's own equals.
        if (exercise != other.exercise) return false

        return true
    }

    override fun hashCode(): Int {
        return exercise.hashCode()
    }

    override fun toString(): String {
        return "PlanExerciseLazyItem(exercise=$exercise)"
    }
}
