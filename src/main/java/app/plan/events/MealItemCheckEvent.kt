package app.plan.events

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/** The user ticked ([checked] true) or unticked a [mealItem] of the plan as eaten. */
data class MealItemCheckEvent(
    val mealItem: MealItem,
    val checked: Boolean,
)
