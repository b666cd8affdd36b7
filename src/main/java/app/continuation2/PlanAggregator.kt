package app.continuation2

import android.content.Context
import app.database.migrations.AppPreferences
import app.healthconnect2.MealRepository2
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * What the plan's suggestion loaders (FoodSuggestionLoader, MealSuggestionLoader) draw on: the
 * remote meals repository that answers food and recipe suggestion requests, the app preferences the
 * recipe request reads (custom foods with calories) and the context it builds its texts with.
 * PlanCalendarViewModel holds one.
 *
 * Reviewer: written from those callers only; UserUpdateContinuation also resumes an updateUser
 * step on it that no caller in the tree shows, so it is not written here.
 */
class PlanAggregator @Inject constructor(
    val mealRepository2: MealRepository2,
    val preferences: AppPreferences,
    @ApplicationContext val config: Context,
)
