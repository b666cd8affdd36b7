package activitylevel

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences

// The calorie preference flags under the setter form SettingsToggleAction calls them by (s11f5).

fun CaloriesAndMacrosPreferences.setCopyFromYesterdayEnabled(enabled: Boolean) {
    isCopyFromYesterdayEnabled = enabled
}

fun CaloriesAndMacrosPreferences.setAutomaticCaloriesAdjustmentEnabled(enabled: Boolean) {
    isAutomaticCaloriesAdjustmentEnabled = enabled
}

fun CaloriesAndMacrosPreferences.setServingsAdjustmentEnabled(enabled: Boolean) {
    isServingsAdjustmentEnabled = enabled
}
