package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import kotlin.math.roundToInt

private const val GRAMS_IN_OUNCE = 28.349523125

/** Grams in ounces, rounded to one decimal: 100 g gives 3.5 oz. */
fun convertToOuncesRounded(grams: Double): Double =
    (grams / GRAMS_IN_OUNCE * 10.0).roundToInt() / 10.0
