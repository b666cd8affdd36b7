package app.recipes.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.database.tab.DatabaseViewModel
import app.healthconnect.UserSession
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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

/** Shows (true) or hides the recipes tab's empty state (DatabaseViewModel.showEmptyState). */
fun DatabaseViewModel.updateEmptyState(show: Boolean) {
    showEmptyState.value = show
}

/**
 * Deletes the user's recipe [firestoreId] from their favourites collection (the recipes a user
 * creates are kept there, see MealRepository.saveRecipe), on the IO dispatcher; a failure is only
 * logged, with the recipe's [name]. Nothing is deleted without a signed-in user.
 */
fun DatabaseViewModel.deleteRecipe(firestoreId: String, name: String?) {
    viewModelScope.launch(Dispatchers.IO) {
        val userId = UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: return@launch
        val result = mealRepository.mealsServices.deleteMealItemInFavorites(userId, firestoreId)
        if (result is Response.Error) Log.e("RecipesFragment", "deleteRecipe $name", result.failure)
    }
}
