package com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass

/**
 * The Health Connect switches of the settings screen. Every switch starts off.
 */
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
)
