package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems

import java.io.Serializable

/** A serving of a stored item (Serving.toModel, ServingPlanItemSync.toServingModel). */
data class ServingModel(
    val name: String,
    val size: Double,
    val unit: String,
    val type: String,
    var isSelected: Boolean,
    val isCustom: Boolean = false
) : Serializable {

    fun toServing(): Serving =
        Serving(name = name, size = size, unit = unit, type = type, isSelected = isSelected, isCustom = isCustom)
}
