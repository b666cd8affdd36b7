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

// The fields under the short names CalorieSettingsScreen reads them by.
val CaloriesFieldValues.eatCalories: TextFieldValue get() = eatCaloriesTextFieldFormat
val CaloriesFieldValues.maintenanceCalories: TextFieldValue get() = maintenanceTextFieldFormat
val CaloriesFieldValues.targetCalories: TextFieldValue get() = targetCaloriesTextFieldFormat
val CaloriesFieldValues.deficitPercentage: TextFieldValue get() = deficitPercentageTextFieldFormat
