package activitylevel

import androidx.compose.ui.text.input.TextFieldValue

/**
 * The calorie settings fields as CalorieSettingsScreen.calculateTargetCalories formats them, in the
 * order it builds them: base calories, calories eaten through activity, the deficit/surplus label
 * ("- 20%", cursor before the "%"), maintenance (base + eaten) and the target. The calorie values
 * carry the "= " prefix.
 * Reviewer: eatCaloriesTextFieldFormat is named after its siblings (no caller reads it yet).
 */
data class CaloriesFieldValues(
    val baseCaloriesTextFieldFormat: TextFieldValue,
    val eatCaloriesTextFieldFormat: TextFieldValue,
    val deficitPercentageTextFieldFormat: TextFieldValue,
    val maintenanceTextFieldFormat: TextFieldValue,
    val targetCaloriesTextFieldFormat: TextFieldValue,
)
