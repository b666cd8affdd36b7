package app.planner.exerciselevel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalrivo.technologies.Draleto.R

/**
 * The physical activity level (1 to 5) a preset stores in ExercisePreferences.phyisicalActivityLevel.
 */
@JvmInline
value class ActivityLevel(val level: Int)

/**
 * The options of the exercise level screen. The five presets are the "Fácil" setting with activity
 * levels 1 to 5 (ExercisePlanLoader reads them back the same way); HEALTH_CONNECT is the "Sync"
 * setting and DONT_USE_EXERCISE_LEVEL switches the level off ("Apagado"), neither has an activity level.
 *
 * Guess to check: the labels and icons are not in the tree; new strings (exercise_level_*) and the
 * app's existing exercise/flame/calories drawables stand in for them.
 */
enum class ExerciseLevel(
    val activityLevel: ActivityLevel?,
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
) {
    DONT_EXERCISE(ActivityLevel(1), R.drawable.ic_no_exercise_burned_calories, R.string.exercise_level_dont_exercise),
    DAYS_1_2(ActivityLevel(2), R.drawable.icon_flame_md, R.string.exercise_level_days_1_2),
    DAYS_3_4(ActivityLevel(3), R.drawable.icon_flame_md, R.string.exercise_level_days_3_4),
    DAYS_5_6(ActivityLevel(4), R.drawable.icon_flame_md, R.string.exercise_level_days_5_6),
    DAILY(ActivityLevel(5), R.drawable.icon_flame_md, R.string.exercise_level_daily),
    HEALTH_CONNECT(null, R.drawable.ic_calories, R.string.health_connect_exercises),
    DONT_USE_EXERCISE_LEVEL(null, R.drawable.ic_no_exercise_burned_calories, R.string.exercise_level_dont_use);

    companion object {
        /** The presets listed first on the screen, in ladder order; the other two are drawn below them. */
        val presetOptions: List<ExerciseLevel> = listOf(DONT_EXERCISE, DAYS_1_2, DAYS_3_4, DAYS_5_6, DAILY)
    }
}
