package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import java.io.Serializable

/**
 * The user's settings: units, calorie and macro goals, and exercise.
 */
data class Preferences(
    var metricPreferences: MetricPreferences = MetricPreferences("metric", "metric", "kcal"),
    var caloriesAndMacrosPreference: CaloriesAndMacrosPreferences = CaloriesAndMacrosPreferences(),
    var exercisePreferences: ExercisePreferences = ExercisePreferences()
) : Serializable
