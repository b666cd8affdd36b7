package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

/**
 * One progress step of the shopping list generation: [percentage] done (100 when finished), the
 * foods gathered so far grouped by category, whether some days had no meals for the synced-plan
 * member ([isMemberEmptyDay]) and whether the planner was on.
 */
data class ShoppingListGenerateResponse(
    val percentage: Int,
    val foods: LinkedHashMap<String, List<ShoppingListItem>>,
    val isMemberEmptyDay: Boolean = false,
    val isPlannerOn: Boolean = true,
)
