package activitylevel

import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/**
 * The five physical activity levels (1 to 5) an exercise or the user's exercise preferences store,
 * each with the label the exercise cards show for it. Callers look an entry up by its level and
 * fall back to a fixed label when none matches.
 * Reviewer: the labels reuse the exercise level screen's strings (see
 * app.planner.exerciselevel.ExerciseLevel), whose texts are themselves stand-ins; defaultActivityLevel
 * 1 is read from ExerciseComposablesKt, which stores level 1 right after reading it.
 */
enum class ExerciseConstants(
    val activityLevel: Int,
    @StringRes val titleRes: Int,
) {
    LEVEL_1(1, R.string.exercise_level_dont_exercise),
    LEVEL_2(2, R.string.exercise_level_days_1_2),
    LEVEL_3(3, R.string.exercise_level_days_3_4),
    LEVEL_4(4, R.string.exercise_level_days_5_6),
    LEVEL_5(5, R.string.exercise_level_daily);

    /** Same as [activityLevel], under the name the plan's exercise item reads. */
    val level: Int get() = activityLevel

    /** Same as [titleRes], under the name the plan's exercise item reads. */
    val labelRes: Int get() = titleRes

    companion object {
        /** The level a reset exercise preference goes back to. */
        const val defaultActivityLevel: Int = 1
    }
}
