package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import java.io.Serializable
import java.util.Date

/**
 * Anything logged in a meal: a food, a recipe, a planner food or a quick item. uniqueID names the
 * item, mealUID the meal that holds it, and order its place in that meal.
 */
abstract class MealItem : Serializable {
    abstract var uid: Int
    abstract var uniqueID: String
    abstract var mealUID: String
    abstract var name: String
    abstract var registrationDate: Date
    abstract var isEaten: Boolean
    abstract var order: Int

    companion object {
        /**
         * A number of servings typed in the "fraction" serving mode, as the fraction text kept on
         * the item and its value: "0.5" gives ("1/2", 0.5), "1 1/2" gives ("1 1/2", 1.5). Text that
         * is no quantity gives (text, 0.0). (s11e5: written from the recipe sheet's two callers.)
         */
        @JvmStatic
        fun fetchSelectedNumberOfServingAsStringAndDouble(text: String): Pair<String, Double> {
            val value = app.utils.AppUtils.parseFractionOrNumber(text) ?: return Pair(text, 0.0)
            val fractionText = if (app.utils.AppUtils.isFraction(text)) text.trim() else app.utils.AppUtils.toFraction(text)
            return Pair(fractionText, value)
        }
    }

    /** The id of the meal that holds the item (its mealUID). */
    val mealID: String
        get() = mealUID

    /** The meal type id that mealUID starts with ("2_…" is lunch); -1 when it starts otherwise. */
    val mealID2: Int
        get() = mealUID.substringBefore("_").toIntOrNull() ?: -1

    /** The repetitive (multiple-days) entry the item belongs to; regular items keep it, others have none. */
    open val repetitiveRegularItemUID: String?
        get() = null
}
