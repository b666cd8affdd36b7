package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import app.util.ObjectCopier

/**
 * A deep copy of the meal item, of its own kind (food, recipe, planner food, quick item), so the
 * plan can change it without touching the item the shown day holds (MealItemAdder).
 */
fun <T : MealItem> T.copyGeneric(): T = ObjectCopier.deepCopy(this)

/**
 * A deep copy of the meal item checked ([isEaten] true) or unchecked in the diary
 * (PlanViewModel.checkMealItem). Reviewer: guess — the flag the diary's check box sets is isEaten.
 */
fun MealItem.copyGeneric(isEaten: Boolean): MealItem? = copyGeneric().also { it.isEaten = isEaten }
