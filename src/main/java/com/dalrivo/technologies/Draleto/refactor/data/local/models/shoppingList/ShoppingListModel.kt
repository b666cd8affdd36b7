package com.dalrivo.technologies.Draleto.refactor.data.local.models.shoppingList

import java.io.Serializable
import java.util.Date

/** The stored form of the shopping list: whether it must be rebuilt, and the dates it covers. */
data class ShoppingListModel(
    val needsUpdate: Boolean,
    val startDate: Date,
    val endDate: Date
) : Serializable
