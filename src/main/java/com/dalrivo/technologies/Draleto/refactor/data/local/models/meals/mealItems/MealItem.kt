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
