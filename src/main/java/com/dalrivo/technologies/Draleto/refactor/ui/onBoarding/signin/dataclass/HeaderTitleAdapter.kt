package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass

import java.io.Serializable

/**
 * A section title row of the food-selection lists. [id] is the section's category number
 * (Proteins 0, Carbs 1, Fats 2, Dairy and Beverages 3, Fruits 4 …), used to scroll to it.
 */
data class HeaderTitleAdapter(
    val id: Int,
    val title: String,
    val isVisible: Boolean,
    val fromBuildMeal: Boolean
) : Serializable
