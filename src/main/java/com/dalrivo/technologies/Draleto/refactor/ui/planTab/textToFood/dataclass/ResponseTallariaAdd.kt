package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * type carries a raw Int code here, not the ResponseTallariaAddType enum.
 */
data class ResponseTallariaAdd(
    val type: Int,
    val tallariaItem: MealItem,
    val query: String,
    val mealToInsert: Int
)
