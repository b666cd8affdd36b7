/*
 * Defines four score bands, each pairing an Android string resource id for its label with a color
 * resource id that NutritionScore returns.
 */
package com.dalrivo.technologies.Draleto.refactor.data.local.models

import com.dalrivo.technologies.Draleto.R

enum class NutritionScoreCategory(val label: Int, val color: Int){
    EXCELENT(R.string.nutrition_score_excellent, R.color.green),
    GOOD(R.string.nutrition_score_good, R.color.lime_green),
    FAIR(R.string.nutrition_score_fair, R.color.yellow),
    POOR(R.string.nutrition_score_poor,R.color.orange),
}
