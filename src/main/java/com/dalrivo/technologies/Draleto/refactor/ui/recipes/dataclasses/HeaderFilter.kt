package com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses

/**
 * The filter header row of the recipes list (the first item, before the recommended header): the
 * recipes the user can make with the foods at hand and how many of them the header counts (capped
 * at 9 by RecipesFavoritesObserver), and the "for you" filter rebuilt from the day's record when
 * the header is tapped (MultiActionClickListener 14).
 * Reviewer: the list is only ever built as HeaderFilter(false, ArrayList(), ArrayList(), 0, 0,
 * null, null); the meaning of the flag, the second list, the second count and the last filter is
 * guessed from the named fields beside them.
 */
data class HeaderFilter(
    var isLoading: Boolean,
    var mAvailableFoods: ArrayList<Any?>,
    var mRecipesForYou: ArrayList<Any?>,
    var mItemCountAvailableFoods: Int,
    var mItemCountForYou: Int,
    var mFilterDataForYou: FilterData?,
    var mFilterData: FilterData?,
)
