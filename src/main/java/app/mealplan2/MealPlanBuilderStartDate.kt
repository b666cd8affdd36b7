package app.mealplan2

import java.io.Serializable

/**
 * The start day the meal plan builder was opened with, as stored in the preferences (see
 * AppPreferences.saveMealPlanBuilderStartDate); [date] is "" when none was picked. The builder
 * activity keeps its day-change state while a start date is stored.
 */
data class MealPlanBuilderStartDate(
    val date: String = ""
) : Serializable
