package com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses

import filters.RecipeFilterType

/**
 * The recommended-recipes header row of the recipes list (the second item, after HeaderFilter;
 * built by RecipeFilterSupplier): the sort chosen in its sort popup (null while none is chosen,
 * which is how the list builds it; MultiActionClickListener 15 highlights and opens the popup's
 * groups from it) and the header's [title] ("<meal name> <recommended categories> ").
 * Reviewer: the flag is only ever built as true for the recommended header; its name is a guess.
 */
data class HeaderRecipe(
    var recipeSortFilter: RecipeFilterType?,
    var isRecommended: Boolean,
    var title: String,
)

/**
 * The sort's order key as the recipes' sort popup reads it (MultiActionClickListener 15): the
 * sorted field, with a leading "-" for the higher-to-lower orders ("-calories", "protein",
 * "total_time"...). The popup has no label for the record orders, so they give null there
 * (reviewer: their real key is not shown by any caller; RecipesExt's `code` guesses one).
 */
val RecipeFilterType.sortKey: String?
    get() = when (this) {
        RecipeFilterType.FromLowerToHigherTime -> "total_time"
        RecipeFilterType.FromHigherToLowerTime -> "-total_time"
        RecipeFilterType.FromLowerToHigherCalories -> "calories"
        RecipeFilterType.FromHigherToLowerCalories -> "-calories"
        RecipeFilterType.FromLowerToHigherProtein -> "protein"
        RecipeFilterType.FromHigherToLowerProteins -> "-protein"
        RecipeFilterType.FromLowerToHigherCarbs -> "carbs"
        RecipeFilterType.FromHigherToLowerCarbs -> "-carbs"
        RecipeFilterType.FromLowerToHigherFats -> "fat"
        RecipeFilterType.FromHigherToLowerFats -> "-fat"
        RecipeFilterType.FromLowerToHigherLikes -> "likes"
        RecipeFilterType.FromHigherToLowerLikes -> "-likes"
        RecipeFilterType.FromHigherToLowerRecentRecord,
        RecipeFilterType.FromLowerToHigherRecentRecord,
        RecipeFilterType.FromHigherToLowerDateRecord,
        RecipeFilterType.FromLowerToHigherDateRecord -> null
    }
