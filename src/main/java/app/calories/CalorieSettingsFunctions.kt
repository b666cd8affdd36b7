package app.calories

import activitylevel.CalorieSettingsScreen
import activitylevel.CaloriesFieldValues
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The calorie settings arithmetic as the nutrition screen's actions call it (top-level, by these
 * parameter names); the work is CalorieSettingsScreen's.
 */
fun calculateTargetCalories(
    baseCalories: String,
    eatCalories: String,
    deficitPercentageText: String,
    diet: String,
): CaloriesFieldValues = CalorieSettingsScreen.calculateTargetCalories(baseCalories, eatCalories, deficitPercentageText, diet)

/** Writes base, deficit and target back into the user's calorie preferences (in place). */
fun saveCaloriesPreferences(
    user: User,
    baseCalories: TextFieldValue,
    calorieDeficitPercentage: TextFieldValue,
    targetCalories: TextFieldValue,
) = CalorieSettingsScreen.saveCaloriesPreferences(user, baseCalories, calorieDeficitPercentage, targetCalories)
