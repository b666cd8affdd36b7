package activitylevel

// The calorie-input lambdas call ModalSheetHost.calculateTargetCalories / saveCaloriesPreferences
// with exactly the arguments of CalorieSettingsScreen's two helpers (same package): joined here.
typealias ModalSheetHost = CalorieSettingsScreen

/** The calorie deficit (percentage) field, under the name the calorie-input lambdas read it by. */
val CaloriesFieldValues.calorieDeficit: androidx.compose.ui.text.input.TextFieldValue
    get() = deficitPercentageTextFieldFormat
