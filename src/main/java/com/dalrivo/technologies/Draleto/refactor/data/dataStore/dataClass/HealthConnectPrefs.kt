package com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass

import androidx.annotation.Keep

/**
 * The user's Health Connect switches: which data is exported, imported or synced, and whether
 * synced exercise and lifestyle activity add to the day's goal. All off until the user turns them on.
 */
@Keep
data class HealthConnectPrefs(
    val exportWeight: Boolean = false,
    val importWeight: Boolean = false,
    val exportBodyFat: Boolean = false,
    val importBodyFat: Boolean = false,
    val syncHeight: Boolean = false,
    val syncSteps: Boolean = false,
    val syncExercises: Boolean = false,
    val syncSleep: Boolean = false,
    val syncNutrition: Boolean = false,
    val syncWater: Boolean = false,
    val syncCalories: Boolean = false,
    val isLifestyleSyncEnabled: Boolean = false,
    val isExerciseAddToGoalEnabled: Boolean = false,
    val isLifestyleAddToGoalEnabled: Boolean = false,
) {
    /** Weight goes either way. */
    val isWeightEnabled: Boolean get() = exportWeight || importWeight

    /** Body fat goes either way. */
    val isFatEnabled: Boolean get() = exportBodyFat || importBodyFat

    /** Body measures: the height switch. */
    val isMeasuresEnabled: Boolean get() = syncHeight

    val isStepsEnabled: Boolean get() = syncSteps
    val isExerciseSyncEnabled: Boolean get() = syncExercises
    val isSleepEnabled: Boolean get() = syncSleep
    val isNutritionEnabled: Boolean get() = syncNutrition
    val isWaterEnabled: Boolean get() = syncWater
}
