/*
 * Turns a user's stored exercise preferences into an ActivityLevelUIState and hands it to
 * ExerciseSearchViewModel.updateFilters. load reads the setting string and maps it to an
 * ExerciseLevel. It then builds the state from the premium flag, whether the gender is MALE, that
 * level and a deepCopy of the preferences cast back to ExercisePreferences.
 */
package app.planner.exerciselevel

import app.common.deepCopy
import app.control.Gender
import app.plan3.ExerciseSearchViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ExercisePreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class ExercisePlanLoader(
    private val user: User,
    private val listener: ExerciseSearchViewModel
) {
    fun load() {
        // Preferences must be set before load is called; a null value throws at the !! here.
        val exercisePreferences = user.preferences!!.exercisePreferences
        val exerciseSetting = exercisePreferences.setting

        // Only "Fácil" and "Sync" produce a level other than DONT_USE_EXERCISE_LEVEL, and any
        // unknown string falls to else.
        val setting = when {
            exerciseSetting == "Personalizado" -> ExerciseLevel.DONT_USE_EXERCISE_LEVEL

            exerciseSetting == "Fácil" -> {
                // Activity levels 1 to 5 map in order to the five levels, so level 3 gives
                // DAYS_3_4; -1 and every other value give DONT_USE_EXERCISE_LEVEL.
                when (user.preferences!!.exercisePreferences.phyisicalActivityLevel) {
                    1 -> ExerciseLevel.DONT_EXERCISE
                    2 -> ExerciseLevel.DAYS_1_2
                    3 -> ExerciseLevel.DAYS_3_4
                    4 -> ExerciseLevel.DAYS_5_6
                    5 -> ExerciseLevel.DAILY
                    -1 -> ExerciseLevel.DONT_USE_EXERCISE_LEVEL
                    else -> ExerciseLevel.DONT_USE_EXERCISE_LEVEL
                }
            }

            exerciseSetting == "Sync" -> ExerciseLevel.HEALTH_CONNECT

            exerciseSetting == "Apagado" -> ExerciseLevel.DONT_USE_EXERCISE_LEVEL

            else -> ExerciseLevel.DONT_USE_EXERCISE_LEVEL
        }

        val state = ActivityLevelUIState(
            isPremium = user.isPremium,
            isMale = user.genderEnum == Gender.MALE,
            exerciseOption = setting,
            exercisePreferences = deepCopy(exercisePreferences) as ExercisePreferences
        )

        listener.updateFilters(state)
    }
}
