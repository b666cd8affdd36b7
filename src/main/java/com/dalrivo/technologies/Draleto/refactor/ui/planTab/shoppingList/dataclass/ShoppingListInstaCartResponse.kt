package com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass

/** The reply of sending a shopping list to Instacart: the link of the created list. */
data class ShoppingListInstaCartResponse(
    val url: String
)
