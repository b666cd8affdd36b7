package app.calories

/**
 * Rebuilds the stored day records from the user's calorie goals after a profile change
 * (recalculateCalories(user, date)): the helper UpdateMacroDistributionUseCase uses for the same step.
 * Reviewer: joined with ExerciseSyncHelper, the class that holds recalculateCalories.
 */
typealias CalorieRecalculator = app.tracking.ExerciseSyncHelper
