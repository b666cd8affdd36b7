package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import java.io.Serializable

/** The stored form of a serving: name, size in unit, amount type and whether it is selected. */
data class ServingModel(
    val name: String,
    val size: Double,
    val unit: String = "g",
    val type: String = "number",
    val isSelected: Boolean = false
) : Serializable

