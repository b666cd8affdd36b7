package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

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
) : Serializable
