package app.mealplan2

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

/** The first day of the meal plan built last, as stored in the preferences. */
@Keep
data class MealPlanStart(
    val startDate: Date,
) : Serializable
