/*
 * Holds the rechange meals plus an optional page position, which defaults to null.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import androidx.annotation.Keep

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal

@Keep
data class FoodRechangeResponse(
    val meals: List<Meal>,
    val pagePosition: Int? = null,
)
