package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * One entry of the user's favourites (`Usuarios/{uid}/favoritos`): the food or recipe saved.
 * The database lists, the favourites indexer and the remove action read only [mealItem]; two
 * entries are equal when their meal items are.
 */
data class FavoriteMealItem(val mealItem: MealItem)
