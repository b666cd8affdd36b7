package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.domain

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * Names of the shopping-list generation for a date range (done by shopping.ShoppingListGenerator):
 * its result, in the form its callers read it.
 */
object GenerateShoppingListBetweenTwoDatesUseCase {
    /**
     * The foods gathered for the range and whether they came from the plan-sync members sharing
     * the shopping list (true) or from the current user's own records only (false).
     */
    data class ShoppingListResponse(
        val foods: List<Food>,
        val isObvaBex: Boolean,
    )
}
