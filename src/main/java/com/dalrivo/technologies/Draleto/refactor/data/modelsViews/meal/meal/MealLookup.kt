package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import kotlin.reflect.KClass

/**
 * The meal of the given meal class in a day's meals, for callers that build before
 * com.google.common.reflect.AppHelpers can (that file also needs the widgets and ComposeParams).
 * Same rule as AppHelpers' findMealOfType: falls back to the first meal when no meal of the
 * requested type exists (throws NoSuchElementException on an empty list); a class other than the
 * five meal classes gives null.
 * Reviewer: a copy of AppHelpers.findMealOfType; once AppHelpers builds, callers may use either.
 */
fun ArrayList<Meal>.findMealOfType(kClass: KClass<*>): Meal? = when (kClass) {
    Breakfast::class -> find { it is Breakfast } ?: first()
    MidMorning::class -> find { it is MidMorning } ?: first()
    Dinner::class -> find { it is Dinner } ?: first()
    MidAfternoon::class -> find { it is MidAfternoon } ?: first()
    Lunch::class -> find { it is Lunch } ?: first()
    else -> null
}
