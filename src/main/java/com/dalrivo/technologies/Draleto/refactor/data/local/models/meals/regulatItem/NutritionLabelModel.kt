package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import java.io.Serializable

/** The nutrition label of a stored item (NutritionLabel.toModel); nutrients are stored apart. */
data class NutritionLabelModel(
    val calories: Double,
    val proteins: Double,
    val fats: Double,
    val satFats: Double?,
    val transFats: Double?,
    val carbs: Double,
    val sugars: Double?,
    val fiber: Double?,
    val sodium: Double?,
    val salt: Double?
) : Serializable {

    fun toNutritionLabel(): NutritionLabel = NutritionLabel(
        calories = calories,
        proteins = proteins,
        fats = fats,
        satFats = satFats,
        transFats = transFats,
        carbs = carbs,
        sugars = sugars,
        fiber = fiber,
        sodium = sodium,
        salt = salt
    )
}
