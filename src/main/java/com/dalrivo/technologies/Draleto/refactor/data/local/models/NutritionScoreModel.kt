package com.dalrivo.technologies.Draleto.refactor.data.local.models

import java.io.Serializable

/**
 * A day's nutrition score as stored: the nutritionScore column of DailyRecordModel (JSON text),
 * the same fields as NutritionScore.
 */
data class NutritionScoreModel(
    val alcoholPenaltyFactor: Double = 0.0,
    val calories: Double = 0.0,
    val carbs: Double = 0.0,
    val fats: Double = 0.0,
    val fiber: Double = 0.0,
    val total: Double = 0.0,
    val foodQuality: Double = 0.0,
    val minerals: Double = 0.0,
    val protein: Double = 0.0,
    val saturatedFat: Double = 0.0,
    val sodium: Double = 0.0,
    val addedSuggars: Double = 0.0,
    val transFat: Double = 0.0,
    val vitamins: Double = 0.0,
    val baseFoodQuality: Double = 0.0,
    val processedCalories: Double = 0.0,
    val processedWeight: Double = 0.0,
    val ultraProcessedCalories: Double = 0.0,
    val ultraProcessedWeight: Double = 0.0,
    val unprocessedCalories: Double = 0.0,
    val unprocessedWeight: Double = 0.0
) : Serializable
