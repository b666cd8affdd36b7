package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem

/**
 * A search over the favourites: the typed [word], the [favorites] to search, and whether the
 * result is sorted again ([applySort]; false when the list comes already sorted).
 */
data class FavoritesSearchRequest(
    val word: String,
    val favorites: MutableList<FavoriteMealItem>,
    val applySort: Boolean
)
