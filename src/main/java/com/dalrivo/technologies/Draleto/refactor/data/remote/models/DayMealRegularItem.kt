package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem

/**
 * One meal of a generated plan day in the app's own types: the meal type and the foods and
 * recipes the planner put in it (DayMealMealItem.toDayMealRegularItem).
 */
data class DayMealRegularItem(
    val mealType: String,
    val regularItems: List<RegularItem>
)
