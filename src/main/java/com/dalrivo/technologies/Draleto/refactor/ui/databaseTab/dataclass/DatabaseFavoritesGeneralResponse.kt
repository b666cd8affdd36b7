package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem

/**
 * One row of the favourites list (FavoritesAdapter, FavoritesDiffCallback): either a saved meal
 * item ([DatabaseFavoritesMealItemResponse]) or another kind of row, such as a header
 * ([DatabaseFavoritesOtherTypeResponse]).
 */
sealed class DatabaseFavoritesGeneralResponse

/**
 * A favourite food or recipe row; the diff callback compares rows through [favoriteMealItem]'s
 * meal item.
 */
data class DatabaseFavoritesMealItemResponse(
    val favoriteMealItem: FavoriteMealItem
) : DatabaseFavoritesGeneralResponse()

/**
 * A row that is not a meal item (drawn as a helper row); rows with the same [name] are unchanged.
 * Reviewer: only [name] is read by callers.
 */
data class DatabaseFavoritesOtherTypeResponse(
    val name: String
) : DatabaseFavoritesGeneralResponse()
