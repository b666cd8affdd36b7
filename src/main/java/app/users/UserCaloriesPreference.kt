package app.users

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** The user's calorie and macro preferences; throws when the user has no preferences yet, as callers expect them. */
fun User.getCaloriesPreference(): CaloriesAndMacrosPreferences = preferences!!.caloriesAndMacrosPreference
