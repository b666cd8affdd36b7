package preferences

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

// Callers import preferences.caloriesPreference (s11f5).

/**
 * The user's calorie and macro preferences (preferences.caloriesAndMacrosPreference). Throws
 * NullPointerException when the user has no preferences, as the calorie screens read them with !!.
 */
fun caloriesPreference(user: User): CaloriesAndMacrosPreferences = user.preferences!!.caloriesAndMacrosPreference
