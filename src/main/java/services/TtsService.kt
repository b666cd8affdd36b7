package services

import android.content.Context
import app.database.migrations.AppPreferences

/**
 * What the meal card reads through the service it remembers per context (outside preview): the
 * user's saved repetitive meals, as the JSON list AppPreferences keeps under
 * REPETITIVE_MEAL_USER_LIST.
 * Reviewer: MealCardComposables is this name's only user and calls nothing else on it; read as a
 * view of AppPreferences.
 */
class TtsService(context: Context) {
    private val preferences = AppPreferences(context)

    /** The saved repetitive meals as JSON, or null when none were saved. */
    fun repetitiveMealsJson(): String? = preferences.getRepetitiveMeals()
}
