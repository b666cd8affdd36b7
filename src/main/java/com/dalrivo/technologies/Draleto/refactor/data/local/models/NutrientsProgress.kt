package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * What the day's items add up to for each nutrient, in the nutrient's own unit (g, mg or µg):
 * the basics, fats, sugars and fiber, sodium and salt, vitamins and minerals.
 */
data class NutrientsProgress(
    var calories: Double = 0.0,
    var fat: Double = 0.0,
    var carbs: Double = 0.0,
    var netCarbs: Double = 0.0,
    var protein: Double = 0.0,
    var satFat: Double = 0.0,
    var transFat: Double = 0.0,
    var cholesterol: Double = 0.0,
    var omega3: Double = 0.0,
    var omega6: Double = 0.0,
    var sugars: Double = 0.0,
    var addedSugars: Double = 0.0,
    var fiber: Double = 0.0,
    var sodium: Double = 0.0,
    var salt: Double = 0.0,
    var alcohol: Double = 0.0,
    var caffeine: Double = 0.0,
    var water: Double = 0.0,
    var vitaminA: Double = 0.0,
    var vitaminC: Double = 0.0,
    var vitaminD: Double = 0.0,
    var vitaminE: Double = 0.0,
    var vitaminK: Double = 0.0,
    var vitaminB1: Double = 0.0,
    var vitaminB2: Double = 0.0,
    var vitaminB3: Double = 0.0,
    var vitaminB5: Double = 0.0,
    var vitaminB6: Double = 0.0,
    var vitaminB12: Double = 0.0,
    var folate: Double = 0.0,
    var calcium: Double = 0.0,
    var iron: Double = 0.0,
    var magnesium: Double = 0.0,
    var phosphorus: Double = 0.0,
    var potassium: Double = 0.0,
    var zinc: Double = 0.0,
    var selenium: Double = 0.0,
    var copper: Double = 0.0,
    var manganese: Double = 0.0
) : Serializable
