/*
 * A serializable record of one serving (name, size, unit, type, selection flag) that the shrinker
 * keeps, and that toServingModel copies field by field into a ServingModel.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.serializers

import androidx.annotation.Keep

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.ServingModel

import java.io.Serializable

@Keep
data class ServingPlanItemSync(
    val name: String,
    val size: Double,
    val unit: String,
    val type: String,
    @JvmField val isSelected: Boolean
): Serializable {
    fun toServingModel(): ServingModel {
        val s = ServingModel(
            name = name,
            size = size,
            unit = unit,
            type = type,
            isSelected = isSelected
        )
        return s
    }
}
