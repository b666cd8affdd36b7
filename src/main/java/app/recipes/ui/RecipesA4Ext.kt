package app.recipes.ui

import app.weight.data.DateUtils

/*
 * Helpers the recipes screen's callbacks call on shared utility objects, written from those
 * callers (s9a4).
 */

/**
 * A button label with a count: [label] + [prefix] + [count] + [suffix], e.g. "Tags (2)" for the
 * recipes' tag filter buttons (RecipesResultListener).
 */
fun DateUtils.formatWithCount(count: Int, label: String, prefix: String, suffix: String): String =
    label + prefix + count + suffix

/**
 * The holder's updating flag under the name the meal-count watcher (InputTextWatcher) sets it by:
 * true while a toggle it starts runs, so the holder skips its own recalculation meanwhile.
 */
var app.launch.MealTypeViewHolder.isUpdatingView: Boolean
    get() = updating
    set(value) {
        updating = value
    }

/**
 * The sort's code: the sorted field, with a leading "-" for the descending (higher to lower)
 * orders; the recipes screen shows its descending or ascending arrow from that "-"
 * (RecipesFragmentCallback). Guess (reviewer): the field words are taken from the entries' names;
 * only the "-" is read by the callers seen.
 */
val filters.RecipeFilterType.code: String
    get() = when (this) {
        filters.RecipeFilterType.FromLowerToHigherTime -> "time"
        filters.RecipeFilterType.FromHigherToLowerTime -> "-time"
        filters.RecipeFilterType.FromLowerToHigherRecentRecord -> "recentRecord"
        filters.RecipeFilterType.FromHigherToLowerRecentRecord -> "-recentRecord"
        filters.RecipeFilterType.FromLowerToHigherCalories -> "calories"
        filters.RecipeFilterType.FromHigherToLowerCalories -> "-calories"
        filters.RecipeFilterType.FromLowerToHigherProtein -> "proteins"
        filters.RecipeFilterType.FromHigherToLowerProteins -> "-proteins"
        filters.RecipeFilterType.FromLowerToHigherCarbs -> "carbs"
        filters.RecipeFilterType.FromHigherToLowerCarbs -> "-carbs"
        filters.RecipeFilterType.FromLowerToHigherFats -> "fats"
        filters.RecipeFilterType.FromHigherToLowerFats -> "-fats"
        filters.RecipeFilterType.FromLowerToHigherLikes -> "likes"
        filters.RecipeFilterType.FromHigherToLowerLikes -> "-likes"
        filters.RecipeFilterType.FromLowerToHigherDateRecord -> "dateRecord"
        filters.RecipeFilterType.FromHigherToLowerDateRecord -> "-dateRecord"
    }
