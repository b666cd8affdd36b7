package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/**
 * A results row listing what Tallaria could not match: [mealItemsNotFound] holds the searched
 * texts (TallariaResultsLogger sends one not-found event per text).
 */
data class MealItemNotFound(
    val mealItemsNotFound: List<String> = emptyList()
)
