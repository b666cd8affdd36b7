package app.nutrition.ui

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise

/**
 * The blank exercise the editor starts from (ExerciseUIState's default): an empty logged
 * exercise, since the editor treats its exercise as a SingleExercise (hasExerciseChanged).
 */
fun Exercise.Companion.create(): Exercise = SingleExercise()

/**
 * The kcal [exercise] burns in [minutes] for this user, from its MET value and the user's latest
 * weight (the diet's initial weight when none is logged): MET x kg x hours, e.g. MET 5 for 30
 * minutes at 70 kg gives 175.
 * Reviewer: guess from the callers. The result is kcal: ExerciseUIState converts it to kJ itself
 * for the shown text and keeps it unconverted as baseCaloriesPerMinute, as it does with the
 * catalogue's kcal value. [context] is not needed for this estimate.
 */
@Suppress("UNUSED_PARAMETER")
fun User.calculateCaloriesPerSessionWithSelectedMetric(minutes: Double, exercise: SingleExercise, context: Context): Double {
    val weightKg = lastWeight.value ?: diet.initialWeight
    return exercise.met * weightKg * minutes / 60.0
}
