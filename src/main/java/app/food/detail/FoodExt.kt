package app.food.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * The number of selected servings the detail sheet shows as the main portion measure when the
 * typed amount is not a fraction (updateNutritionLabel).
 * Reviewer (guess from the name and that one caller): the amount of the selected serving, checked
 * to be a usable number; an amount that is not a finite positive number counts as one serving,
 * as setSelectedNumberOfServingRawByNutritionValue falls back to "1.0".
 */
val Food.selectedNumberOfServingValidatedByServing: Double
    get() = selectedNumberOfServing.takeIf { it.isFinite() && it > 0.0 } ?: 1.0
