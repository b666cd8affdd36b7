/*
 * Groups five TextFieldValue inputs for the calorie-target form into one data class with value
 * equality and copy().
 */
package activitylevel

import androidx.compose.ui.text.input.TextFieldValue

data class TargetCaloriesData(
    val baseCaloriesTextFieldFormat: TextFieldValue,
    val eatCaloriesTextFieldFormat: TextFieldValue,
    val deficitPercentageTextFieldFormat: TextFieldValue,
    val maintenanceTextFieldFormat: TextFieldValue,
    val targetCaloriesTextFieldFormat: TextFieldValue
)
