package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.io.Serializable

/**
 * The recipe suggestions the swap sheet shows for one meal: the recipes, how many the planner has
 * in all ([total], logged with each load), whether another page can be asked for, and the page the
 * user had reached ([positionPage], put back when the sheet reopens on the same meal).
 */
data class MealSuggestionResponse(
    val recipes: List<Recipe> = emptyList(),
    val total: Int = recipes.size,
    val canLoadMoreRecipes: Boolean = false,
    var positionPage: Int? = null
) : Serializable
