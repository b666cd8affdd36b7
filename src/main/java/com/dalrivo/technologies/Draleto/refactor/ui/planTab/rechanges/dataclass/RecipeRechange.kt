package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import java.io.Serializable

/**
 * A suggested recipe in the swap sheet's list, and whether the user has picked it. It travels in
 * the "RECIPE_RECHANGE_ARGS" argument (see BundleArgs), hence Serializable.
 */
data class RecipeRechange(
    val recipe: Recipe,
    var isSelected: Boolean = false
) : Serializable, FoodRechangeInterface

/** The row closing the recipe list when the planner has no further page of suggestions. */
object RecipeRechangeNoData : Serializable, FoodRechangeInterface {
    private fun readResolve(): Any = RecipeRechangeNoData
}
