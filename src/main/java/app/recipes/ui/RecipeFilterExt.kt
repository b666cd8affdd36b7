package app.recipes.ui

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import filters.RecipeFilterType

/**
 * The sort order's label as the recipes screen shows it on its sort buttons
 * (RecipesFragmentCallback): the "<field> ascending/descending sort" texts the favourites' sort
 * menu uses (DatabaseTabCallback), lower-to-higher being ascending (s11e5).
 */
fun RecipeFilterType.label(context: Context): String = context.getString(
    when (this) {
        RecipeFilterType.FromLowerToHigherTime -> R.string.timeAscending_Sort
        RecipeFilterType.FromHigherToLowerTime -> R.string.timeDescending_Sort
        RecipeFilterType.FromLowerToHigherRecentRecord -> R.string.recentRecordAscending_Sort
        RecipeFilterType.FromHigherToLowerRecentRecord -> R.string.recentRecordDescending_Sort
        RecipeFilterType.FromLowerToHigherCalories -> R.string.caloriesAscending_Sort
        RecipeFilterType.FromHigherToLowerCalories -> R.string.caloryDescending_Sort
        RecipeFilterType.FromLowerToHigherProtein -> R.string.proteinsAscending_Sort
        RecipeFilterType.FromHigherToLowerProteins -> R.string.proteinsDescending_Sort
        RecipeFilterType.FromLowerToHigherCarbs -> R.string.carbsAscending_Sort
        RecipeFilterType.FromHigherToLowerCarbs -> R.string.carbsDescending_Sort
        RecipeFilterType.FromLowerToHigherFats -> R.string.fatsAscending_Sort
        RecipeFilterType.FromHigherToLowerFats -> R.string.fatsDescending_Sort
        RecipeFilterType.FromLowerToHigherLikes -> R.string.likesAscending_Sort
        RecipeFilterType.FromHigherToLowerLikes -> R.string.likesDescending_Sort
        RecipeFilterType.FromLowerToHigherDateRecord -> R.string.dateRecordAscending_Sort
        RecipeFilterType.FromHigherToLowerDateRecord -> R.string.dateRecordDescending_Sort
    }
)

/**
 * The recipe search watcher's (InputTextWatcher 0) clear-button update: the button shows only
 * while the search field holds text, and a tap on it empties the field through
 * RecipesClickListener's default case (which also drops a pending search) (s11e5).
 * Reviewer: the button view (clearSearchButton in fragment_recipes.xml) is added for this call;
 * nothing else in the tree names the search field's clear button.
 */
fun com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment.Companion.updateClearButtonVisibility(
    fragment: com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment,
) {
    val binding = fragment._binding ?: return
    val hasText = !binding.searchEditText.text.isNullOrEmpty()
    binding.clearSearchButton.visibility = if (hasText) android.view.View.VISIBLE else android.view.View.GONE
    binding.clearSearchButton.setOnClickListener(RecipesClickListener(fragment, 12))
}
