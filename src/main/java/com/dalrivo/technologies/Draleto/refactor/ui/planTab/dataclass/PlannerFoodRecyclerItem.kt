package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import java.io.Serializable

/**
 * One planner food as the food-selection list shows it: its id in the food database
 * ([firebaseID]; "601" stands for the vegetables group), its macro group ("Vegetables" …), its
 * planner category ("Proteins", "Carbs", "Fats", "Dairy and Beverages", "Fruits" …), whether it is
 * selected, its place in the list and its name.
 */
data class PlannerFoodRecyclerItem(
    val firebaseID: String,
    val macroType: String,
    val plannerCategory: String,
    var isChecked: Boolean,
    val order: Int,
    /** The food's name as the list shows it ("Lentejas", "Quinoa"...); each section is sorted by it. */
    val name: String = "",
) : Serializable
