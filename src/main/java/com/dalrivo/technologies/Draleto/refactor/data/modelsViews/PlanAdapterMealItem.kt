package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter

/** A meal item row in the plan list of the daily record [dailyRecordID]. */
data class PlanAdapterMealItem(
    val dailyRecordID: String,
    @get:JvmName("mealItemAdapterValue")
    val mealItemAdapter: MealItemAdapter,
) : PlanAdapterMain() {
    fun getMealItemAdapter(): MealItemAdapter = mealItemAdapter
}
