package app.macros

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CaloriesAndMacrosPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The user's current calorie and macro goals (caloriesGoal, proteinsGoal, carbsGoal, fatsGoal in
 * grams), as last set by calculateGoalCalories and recalculateMacros. Throws when the user has no
 * preferences, like the callers' own !! reads.
 */
fun fetchUserMacros(user: User): CaloriesAndMacrosPreferences = user.preferences!!.caloriesAndMacrosPreference
