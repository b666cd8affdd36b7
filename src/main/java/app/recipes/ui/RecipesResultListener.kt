/*
 * Handles fragment results for the recipes screen as a `(requestKey, Bundle)` callback, with
 * `action` fixed at construction and `requestKey` not read. Action 0 reruns the recipe search.
 * Action 1 reads a User from the bundle, computes planner foods on the recipes view model's
 * coroutine context, and feeds them to a RecipesFavoritesObserver in mode 5 before requesting
 * recipes. Any other action reads the chosen FilterData and origin flags into `mRecipesList`,
 * relabels the favorites and my-recipes tag buttons with an enabled-tag count, and then refreshes
 * recommended filters.
 */
package app.recipes.ui

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.liveData
import app.food.detail.BundleUtils as SerializableBundleUtils
import app.food.detail.BundleUtils
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterData

class RecipesResultListener(
    val fragment: RecipesFragment,
    val action: Int
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, data: Bundle) {
        when (action) {
            0 -> {
                fragment.searchRecipes(true)
            }
            1 -> {
                // On API 33+ a helper reads the user; older versions use `getSerializable` with a
                // safe cast, so a missing or mistyped entry yields null.
                val userFromBundle = if (Build.VERSION.SDK_INT >= 33) {
                    SerializableBundleUtils.getUserCopy(
                        data
                    )
                } else {
                    data.getSerializable("userCopy") as? User
                }
                val recipesViewModel = fragment.mRecipesList
                // The `liveData` builder runs its block once the result is observed, on the view
                // model's coroutine context, and emits the planner foods.
                val plannerFoods = liveData(recipesViewModel.coroutineContext) {
                    emit(recipesViewModel.getPlannerFoods(userFromBundle, true))
                }
                // The observer is tied to the view lifecycle, so it stops with the view; branch 5
                // of RecipesFavoritesObserver expects PlannerFoodRecyclerItem elements.
                plannerFoods.observe(
                    fragment.viewLifecycleOwner,
                    RecipesFavoritesObserver(fragment, 5)
                )

                // Recipes are requested right after the observer is attached, without waiting for
                // the planner foods to emit.
                fragment.requestRecipes()
            }
            else -> {
                // The outer safe cast re-checks the helper's result, so anything that is not a
                // FilterData becomes null.
                val filterDataSelectedFromBundle = (if (Build.VERSION.SDK_INT >= 33) {
                    BundleUtils.getFilterDataSelected(
                        data
                    )
                } else {
                    data.getSerializable("FILTER_DATA_SELECTED") as? FilterData
                }) as? FilterData
                val fromFavorites = data.getBoolean("mFromFavorites", false)
                val fromMyRecipes = data.getBoolean("mFromMyRecipes", false)
                // The favorites flag wins when both are set; this branch only ever sets these
                // flags to true, so a flag set by an earlier result stays set.
                if (fromFavorites) {
                    fragment.mRecipesList.isFromFavoritesFilter = true
                } else if (fromMyRecipes) {
                    fragment.mRecipesList.isFromMyRecipesFilter = true
                }
                // A null result overwrites any earlier filter data, which leads to the reset of
                // both buttons below.
                fragment.mRecipesList.mFilterData = filterDataSelectedFromBundle
                if (fragment.mRecipesList.mFilterData != null) {
                    // Counts the enabled tags, and a count of zero is raised to 1: 0 enabled gives
                    // 1, while 3 give 3.
                    var itemCount = fragment.mRecipesList.mFilterData!!.recipeTags.filter { it.isEnabled }.size
                    if (itemCount == 0) itemCount++
                    if (itemCount > 0) {
                        // Both buttons can be relabeled when both origin flags are set from
                        // earlier results.
                        if (fragment.mRecipesList.isFromFavoritesFilter) {
                            fragment._binding!!.favoritesTagsButton.isSelected = true
                            fragment._binding!!.favoritesTagsButton.text = DateUtils.formatWithCount(
                                itemCount,
                                fragment.getString(R.string.tags),
                                " (",
                                ")"
                            )
                        }
                        if (fragment.mRecipesList.isFromMyRecipesFilter) {
                            fragment._binding!!.myRecipesTagsButton.isSelected = true
                            fragment._binding!!.myRecipesTagsButton.text = DateUtils.formatWithCount(
                                itemCount,
                                fragment.getString(R.string.tags),
                                " (",
                                ")"
                            )
                        }
                    } else {
                        fragment._binding!!.favoritesTagsButton.isSelected = false
                        fragment._binding!!.favoritesTagsButton.text = fragment.getString(R.string.tags)
                        fragment._binding!!.myRecipesTagsButton.isSelected = false
                        fragment._binding!!.myRecipesTagsButton.text = fragment.getString(R.string.tags)
                    }
                } else {
                    // With no filter data, both tag buttons go back to unselected with the plain
                    // label.
                    fragment._binding!!.favoritesTagsButton.isSelected = false
                    fragment._binding!!.favoritesTagsButton.text = fragment.getString(R.string.tags)
                    fragment._binding!!.myRecipesTagsButton.isSelected = false
                    fragment._binding!!.myRecipesTagsButton.text = fragment.getString(R.string.tags)
                }
                // Runs after every filter result, whether or not filter data was present.
                fragment.updateRecommendedFilters(true)
            }
        }
    }
}
