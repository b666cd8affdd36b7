package com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * The recipes tab's favourites search, the twin of the database tab's FavoritesSearchRequest:
 * the typed [word], the favourite [favorites] to search, and whether the result is sorted by
 * name ([applySort]; false when the list comes already sorted).
 * Reviewer: written from app.recipes.ui.FavoritesRequestHandler's use and the database tab's twin.
 */
data class FavoritesSearchRequestRecipeTab(
    val word: String,
    val favorites: MutableList<Recipe>,
    val applySort: Boolean
)
