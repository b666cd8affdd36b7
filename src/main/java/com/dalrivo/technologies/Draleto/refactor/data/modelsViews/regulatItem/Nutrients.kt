package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.NutrientItemModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.NutrientsModel
import java.io.Serializable

/**
 * The full nutrient panel of an item: the basics, fats, sugars and fiber, sodium and salt,
 * alcohol, caffeine, water, vitamins and minerals. A nutrient with no data is null.
 */
data class Nutrients(
    val calories: NutrientItem? = null,
    val fat: NutrientItem? = null,
    val carbs: NutrientItem? = null,
    val protein: NutrientItem? = null,
    val satFat: NutrientItem? = null,
    val transFat: NutrientItem? = null,
    val sodium: NutrientItem? = null,
    val salt: NutrientItem? = null,
    val vitaminD: NutrientItem? = null,
    val vitaminE: NutrientItem? = null,
    val vitaminK: NutrientItem? = null,
    val vitaminB1: NutrientItem? = null,
    val vitaminB2: NutrientItem? = null,
    val vitaminB3: NutrientItem? = null,
    val vitaminB5: NutrientItem? = null,
    val vitaminB6: NutrientItem? = null,
    val vitaminB12: NutrientItem? = null,
    val folate: NutrientItem? = null,
    val alcohol: NutrientItem? = null,
    val caffeine: NutrientItem? = null,
    val omega3: NutrientItem? = null,
    val omega6: NutrientItem? = null,
    val cholesterol: NutrientItem? = null,
    val water: NutrientItem? = null,
    val alcoholCalculated: NutrientItem? = null,
    val sugars: NutrientItem? = null,
    val fiber: NutrientItem? = null,
    val addedSugars: NutrientItem? = null,
    val calcium: NutrientItem? = null,
    val iron: NutrientItem? = null,
    val magnesium: NutrientItem? = null,
    val phosphorus: NutrientItem? = null,
    val potassium: NutrientItem? = null,
    val zinc: NutrientItem? = null,
    val selenium: NutrientItem? = null,
    val copper: NutrientItem? = null,
    val manganese: NutrientItem? = null,
    val vitaminA: NutrientItem? = null,
    val vitaminC: NutrientItem? = null
) : Serializable {

    /** The stored form; a nutrient without a value is stored with unit, size and source null. */
    fun toNutrientsModel(): NutrientsModel = NutrientsModel(
        calories = calories.toItemModel(),
        fat = fat.toItemModel(),
        carbs = carbs.toItemModel(),
        protein = protein.toItemModel(),
        satFat = satFat.toItemModel(),
        transFat = transFat.toItemModel(),
        sodium = sodium.toItemModel(),
        salt = salt.toItemModel(),
        vitaminD = vitaminD.toItemModel(),
        vitaminE = vitaminE.toItemModel(),
        vitaminK = vitaminK.toItemModel(),
        vitaminB1 = vitaminB1.toItemModel(),
        vitaminB2 = vitaminB2.toItemModel(),
        vitaminB3 = vitaminB3.toItemModel(),
        vitaminB5 = vitaminB5.toItemModel(),
        vitaminB6 = vitaminB6.toItemModel(),
        vitaminB12 = vitaminB12.toItemModel(),
        folate = folate.toItemModel(),
        alcohol = alcohol.toItemModel(),
        caffeine = caffeine.toItemModel(),
        omega3 = omega3.toItemModel(),
        omega6 = omega6.toItemModel(),
        cholesterol = cholesterol.toItemModel(),
        water = water.toItemModel(),
        alcoholCalculated = alcoholCalculated.toItemModel(),
        sugars = sugars.toItemModel(),
        fiber = fiber.toItemModel(),
        addedSugars = addedSugars.toItemModel(),
        calcium = calcium.toItemModel(),
        iron = iron.toItemModel(),
        magnesium = magnesium.toItemModel(),
        phosphorus = phosphorus.toItemModel(),
        potassium = potassium.toItemModel(),
        zinc = zinc.toItemModel(),
        selenium = selenium.toItemModel(),
        copper = copper.toItemModel(),
        manganese = manganese.toItemModel(),
        vitaminA = vitaminA.toItemModel(),
        vitaminC = vitaminC.toItemModel()
    )

    private fun NutrientItem?.toItemModel(): NutrientItemModel =
        NutrientItemModel(unit = this?.unit, size = this?.size, source = this?.source)
}
