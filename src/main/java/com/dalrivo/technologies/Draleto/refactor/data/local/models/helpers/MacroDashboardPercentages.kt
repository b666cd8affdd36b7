package com.dalrivo.technologies.Draleto.refactor.data.local.models.helpers

/**
 * The macro dashboard's shares of the calories, as display texts (whole percent, or one decimal):
 * proteins, carbs and fats always; [alcoholPercentage] null when the item has no alcohol share.
 */
data class MacroDashboardPercentages(
    val proteinsPercentage: String,
    val carbsPercentage: String,
    val fatsPercentage: String,
    val alcoholPercentage: String?
)
