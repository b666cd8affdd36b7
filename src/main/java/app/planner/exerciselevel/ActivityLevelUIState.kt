/*
 * Immutable UI state for the activity-level screen; the defaults describe a non-premium, non-male
 * user who doesn't exercise, mostly sits and has dummy preferences.
 */
package app.planner.exerciselevel

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ExercisePreferences

data class ActivityLevelUIState(
    val isPremium: Boolean = false,
    val isMale: Boolean = false,
    val exerciseOption: ExerciseLevel = ExerciseLevel.DONT_EXERCISE,
    val lifestyleOption: Lifestyle = Lifestyle.MOSTLY_SITTING,
    val exercisePreferences: ExercisePreferences = ExercisePreferences.dummyExercisePreferences
)
