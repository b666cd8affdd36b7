package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients

/**
 * The stored form of a food's nutrients (FoodModel.nutrients); a nutrient without a value is stored
 * with unit, size and source null.
 */
fun Nutrients.toNutrientsModel(): NutrientsModel = NutrientsModel(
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
