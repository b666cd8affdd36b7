package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal

/** The header row of one meal in the plan list of the daily record [dailyRecordID]. */
data class PlanAdapterHeaderMeal(
    val dailyRecordID: String,
    @get:JvmName("headerMealValue")
    val headerMeal: HeaderMeal,
) : PlanAdapterMain() {
    fun getHeaderMeal(): HeaderMeal = headerMeal
}
