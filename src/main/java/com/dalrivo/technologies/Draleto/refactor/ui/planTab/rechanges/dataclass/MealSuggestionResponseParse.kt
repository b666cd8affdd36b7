package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2

/**
 * The planner's reply to a recipe-suggestion request: the suggested recipes as the search index
 * holds them, and how many there are in all.
 */
data class MealSuggestionResponseParse(
    val recipes: List<RecipeElasticV2> = emptyList(),
    val total: Int = recipes.size
)
