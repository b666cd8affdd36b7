package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import java.io.Serializable

/** The stored form of one nutrient's amount: unit, size (null when unknown) and source. */
data class NutrientItemModel(
    val unit: String?,
    val size: Double?,
    val source: String?
) : Serializable {

    fun toNutrientItem(): NutrientItem = NutrientItem(unit = unit, size = size, source = source)
}

/** The stored form of a nutrient amount; an unknown nutrient is stored with every part null. */
fun NutrientItem?.toNutrientItemModel(): NutrientItemModel =
    NutrientItemModel(unit = this?.unit, size = this?.size, source = this?.source)

/** The stored form of the nutrients, one field for each. */
fun Nutrients.toNutrientsModel(): NutrientsModel {
    return NutrientsModel(
        calories = calories.toNutrientItemModel(),
        fat = fat.toNutrientItemModel(),
        carbs = carbs.toNutrientItemModel(),
        protein = protein.toNutrientItemModel(),
        satFat = satFat.toNutrientItemModel(),
        transFat = transFat.toNutrientItemModel(),
        sodium = sodium.toNutrientItemModel(),
        salt = salt.toNutrientItemModel(),
        vitaminD = vitaminD.toNutrientItemModel(),
        vitaminE = vitaminE.toNutrientItemModel(),
        vitaminK = vitaminK.toNutrientItemModel(),
        vitaminB1 = vitaminB1.toNutrientItemModel(),
        vitaminB2 = vitaminB2.toNutrientItemModel(),
        vitaminB3 = vitaminB3.toNutrientItemModel(),
        vitaminB5 = vitaminB5.toNutrientItemModel(),
        vitaminB6 = vitaminB6.toNutrientItemModel(),
        vitaminB12 = vitaminB12.toNutrientItemModel(),
        folate = folate.toNutrientItemModel(),
        alcohol = alcohol.toNutrientItemModel(),
        caffeine = caffeine.toNutrientItemModel(),
        omega3 = omega3.toNutrientItemModel(),
        omega6 = omega6.toNutrientItemModel(),
        cholesterol = cholesterol.toNutrientItemModel(),
        water = water.toNutrientItemModel(),
        alcoholCalculated = alcoholCalculated.toNutrientItemModel(),
        sugars = sugars.toNutrientItemModel(),
        fiber = fiber.toNutrientItemModel(),
        addedSugars = addedSugars.toNutrientItemModel(),
        calcium = calcium.toNutrientItemModel(),
        iron = iron.toNutrientItemModel(),
        magnesium = magnesium.toNutrientItemModel(),
        phosphorus = phosphorus.toNutrientItemModel(),
        potassium = potassium.toNutrientItemModel(),
        zinc = zinc.toNutrientItemModel(),
        selenium = selenium.toNutrientItemModel(),
        copper = copper.toNutrientItemModel(),
        manganese = manganese.toNutrientItemModel(),
        vitaminA = vitaminA.toNutrientItemModel(),
        vitaminC = vitaminC.toNutrientItemModel()
    )
}
