package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

/**
 * One food of the planner's food list as a row shows it: the food's id (firebaseID), whether the
 * user ticked it, and its place in the list.
 */
data class PlannerFoodRecyclerItem(
    val firebaseID: String,
    var isChecked: Boolean = false,
    var order: Int = 0
)
