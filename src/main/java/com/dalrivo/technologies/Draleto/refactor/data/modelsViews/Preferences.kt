package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import java.io.Serializable

/**
 * The user's settings: units, calorie and macro goals, exercise, fasting, steps and
 * the optional diary cards.
 */
data class Preferences(
    var metricPreferences: MetricPreferences = MetricPreferences("metric", "metric", "kcal"),
    var caloriesAndMacrosPreference: CaloriesAndMacrosPreferences = CaloriesAndMacrosPreferences(),
    var exercisePreferences: ExercisePreferences = ExercisePreferences(),
    var fastPreferences: FastPreferences? = null,
    var stepsPreferences: StepsPreferences? = null,
    var otherCardsPreferences: List<OtherCardPreference>? = null,
    var waterPreferences: WaterPreferences? = null,
    var mealSuggestionFilterPreferences: ArrayList<MealSuggestionFilterPreferences>? = null
) : Serializable {

    /** The energy unit to show: "kJ" or "kcal". */
    val kcalLabel: String
        get() = metricPreferences.fetchUnitOfCalorieToShow()
}
