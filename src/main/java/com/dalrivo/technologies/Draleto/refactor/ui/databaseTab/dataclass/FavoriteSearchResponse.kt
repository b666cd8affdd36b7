package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem

/**
 * The result of a search over the favourites: the entries to show, in the order shown (the
 * sort menus copy this list before sorting it again). Empty until the first search.
 */
data class FavoriteSearchResponse(
    val favoritesToShow: List<FavoriteMealItem> = emptyList()
)
