package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import java.util.Date

/**
 * An item logged by its calories alone, with optional macros in grams.
 */
data class QuickItem(
    override var uid: Int = 0,
    override var uniqueID: String = "",
    override var mealUID: String = "",
    override var name: String = "",
    override var registrationDate: Date = Date(),
    override var isEaten: Boolean = true,
    override var order: Int = -1,
    var calories: Double = 0.0,
    var proteins: Double? = null,
    var carbs: Double? = null,
    var fats: Double? = null
) : MealItem() {

    /** The row this item is stored as in QuickItemModel. */
    fun toQuickItemModel(): QuickItemModel = QuickItemModel(
        uid = uid,
        uniqueID = uniqueID,
        mealUID = mealUID,
        name = name,
        registrationDate = registrationDate,
        isEaten = isEaten,
        order = order,
        calories = calories,
        proteins = proteins,
        carbs = carbs,
        fats = fats
    )
}
