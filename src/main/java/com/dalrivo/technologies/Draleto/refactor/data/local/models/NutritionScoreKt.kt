/*
 * Maps each score band to a color resource through an exhaustive when. It matches the enum's own
 * color except for FAIR, which gets starlight instead of yellow.
 */
@file:JvmName("NutritionScoreKt")

package com.dalrivo.technologies.Draleto.refactor.data.local.models

import com.dalrivo.technologies.Draleto.R

fun NutritionScoreCategory.fetchLabelColorResource() = when(this) {
    NutritionScoreCategory.EXCELENT -> R.color.green
    NutritionScoreCategory.GOOD -> R.color.lime_green
    NutritionScoreCategory.FAIR -> R.color.starlight
    NutritionScoreCategory.POOR -> R.color.orange
}
