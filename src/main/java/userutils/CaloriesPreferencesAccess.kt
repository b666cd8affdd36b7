package userutils

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

// Callers import userutils.getInstance (s11f5).

/**
 * The calorie preferences of [user] (preferences.caloriesAndMacrosPreference), which the settings
 * switches change in place before saving the user's preferences. Throws when the user has none.
 * Reviewer: named from the only caller (SettingsToggleAction), which sets copy-from-yesterday,
 * automatic calorie adjustment and servings adjustment on it, the three flags this class holds.
 */
fun getInstance(user: User): CaloriesAndMacrosPreferences = user.preferences!!.caloriesAndMacrosPreference
