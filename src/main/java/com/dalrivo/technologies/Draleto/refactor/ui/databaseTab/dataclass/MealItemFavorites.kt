package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

/**
 * The view model's record of a favourite: the meal item's [objectId] ("objectId_name" for
 * database foods), the favourite document's [firestoreId] and, for recipes, whether it may be
 * shown publicly ([allowPublic], updated in place by DatabaseViewModel.updateFavoritePublic).
 */
data class MealItemFavorites(
    val objectId: String,
    val firestoreId: String?,
    var allowPublic: Boolean?
)
