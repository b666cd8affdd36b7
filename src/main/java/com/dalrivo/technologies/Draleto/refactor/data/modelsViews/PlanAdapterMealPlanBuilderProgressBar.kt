package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/**
 * The meal-plan builder's progress bar row of the plan list of the daily record dailyRecordID
 * (view type 22 of MealPlanBuilderAdapter, which creates no holder of its own for it).
 */
data class PlanAdapterMealPlanBuilderProgressBar(val dailyRecordID: String) : PlanAdapterMain()
