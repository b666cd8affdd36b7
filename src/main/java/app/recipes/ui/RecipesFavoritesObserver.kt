/*
 * Handles list updates for the recipes screen through one Observer, with `action` choosing what
 * the emitted value means and where it goes. Most branches treat the value as a list of Recipe,
 * keep the user's own recipes by matching `author.authorUid` to the user ID, and store favorites
 * and own recipes in `mRecipesList`. When the search field has text, they swap
 * `fragment.recipeSorter` for a new OnBoardingBinding over the relevant list and a FolateKey
 * number, then call `RecipesFragment.performSearch`. With an empty search field,
 * `showFavoriteRecipes`/`showMyRecipes` render the list directly. Branch 5 instead reads
 * PlannerFoodRecyclerItem values into the header filter row; other branches finish by hiding
 * loaders, stopping swipe refresh or clearing loading flags.
 */
package app.recipes.ui

import androidx.lifecycle.Observer
import app.plan2.PlanActionDispatcher as FolateKey
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.HeaderFilter
import search.OnBoardingBinding
import utils.ViewUtils

/**
 * The same class observes several sources; `action` is fixed per instance and any value outside
 * 0–6 uses the final branch.
 */
class RecipesFavoritesObserver(
    val fragment: RecipesFragment,
    val action: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Unchecked cast: a null or non-list emission throws here before any branch runs.
        val recipes = value as List<*>
        when (this.action) {
            0 -> {
                // Every element must be a Recipe and `mUserViewModel` must be non-null, or the
                // filter throws.
                val ownRecipes = recipes.filter { recipe ->
                    (recipe as Recipe).author.authorUid == fragment.mUserViewModel!!.userID
                }
                fragment.mRecipesList.updateMyRecipes(ownRecipes)
                // The sorter is rebuilt after `updateMyRecipes`, so it wraps the refreshed
                // `myRecipes`, and it is set before `performSearch` runs.
                fragment.recipeSorter = OnBoardingBinding(
                    fragment.mRecipesList.myRecipes,
                    FolateKey(8),
                    fragment.mRecipesList.getSortCriteria()
                )
                RecipesFragment.performSearch(fragment)
            }
            1 -> {
                // `text?.isEmpty() == false` is true only for non-null, non-empty text; null or
                // empty text takes the else branch.
                if (fragment._binding!!.searchEditText.text?.isEmpty() == false) {
                    val ownRecipes = recipes.filter { recipe ->
                        (recipe as Recipe).author.authorUid == fragment.mUserViewModel!!.userID
                    }
                    fragment.mRecipesList.updateMyRecipes(ownRecipes)
                    fragment.recipeSorter = OnBoardingBinding(
                        fragment.mRecipesList.myRecipes,
                        FolateKey(7),
                        fragment.mRecipesList.getSortCriteria()
                    )
                    RecipesFragment.performSearch(fragment)
                    // Both paths end by hiding the loading view and showing the list, so the
                    // loader clears whether or not a search ran.
                    ViewUtils.setVisible(
                        fragment._binding!!.myRecipesLoadingView,
                        false
                    )
                    ViewUtils.setVisible(
                        fragment._binding!!.myRecipesRecyclerView,
                        true
                    )
                } else {
                    // Without a search, the emitted list goes straight to `showMyRecipes`
                    // unfiltered.
                    fragment.showMyRecipes(
                        recipes,
                        false
                    )
                    ViewUtils.setVisible(
                        fragment._binding!!.myRecipesLoadingView,
                        false
                    )
                    ViewUtils.setVisible(
                        fragment._binding!!.myRecipesRecyclerView,
                        true
                    )
                }
            }
            2 -> {
                // `!= false` is true for empty text and also for null text, so a missing Editable
                // counts as "no search".
                if (fragment._binding!!.searchEditText.text?.isEmpty() != false) {
                    fragment.showFavoriteRecipes(
                        recipes,
                        false
                    )
                    fragment.showMyRecipes(
                        recipes,
                        false
                    )
                } else {
                    val ownRecipes = recipes.filter { recipe ->
                        (recipe as Recipe).author.authorUid == fragment.mUserViewModel!!.userID
                    }
                    // Favorites receive the whole list; own recipes receive only the subset
                    // authored by the current user.
                    fragment.mRecipesList.updateFavoriteRecipes(recipes)
                    fragment.mRecipesList.updateMyRecipes(ownRecipes)
                    // The sorter is replaced only when tab 1 or 2 is selected; on any other tab
                    // the previous `recipeSorter` stays, but `performSearch` still runs.
                    when (fragment._binding!!.tabLayout.selectedTabPosition) {
                        1 -> fragment.recipeSorter = OnBoardingBinding(
                            fragment.mRecipesList.favoriteRecipes,
                            FolateKey(4),
                            fragment.mRecipesList.getSortCriteria()
                        )
                        2 -> fragment.recipeSorter = OnBoardingBinding(
                            fragment.mRecipesList.myRecipes,
                            FolateKey(5),
                            fragment.mRecipesList.getSortCriteria()
                        )
                    }
                    RecipesFragment.performSearch(fragment)
                }
                // Both swipe-refresh spinners are stopped after either path, and only when they
                // are currently refreshing.
                if (fragment._binding!!.favoritesSwipeRefresh.isRefreshing) {
                    fragment._binding!!.favoritesSwipeRefresh.setRefreshing(false)
                }
                if (fragment._binding!!.myRecipesSwipeRefresh.isRefreshing) {
                    fragment._binding!!.myRecipesSwipeRefresh.setRefreshing(false)
                }
            }
            3 -> {
                // Debug line written to standard output.
                System.out.println("recipe: fetch favorites")
                // Branch 3 replaces favorites and searches without checking the search text.
                fragment.mRecipesList.updateFavoriteRecipes(recipes)
                fragment.recipeSorter = OnBoardingBinding(
                    fragment.mRecipesList.favoriteRecipes,
                    FolateKey(9),
                    fragment.mRecipesList.getSortCriteria()
                )
                RecipesFragment.performSearch(fragment)
            }
            4 -> {
                System.out.println("recipe: fetch favorites")
                // Same null-or-empty test as branch 2: with no search text the list is rendered
                // directly, otherwise it is stored and searched.
                if (fragment._binding!!.searchEditText.text?.isEmpty() != false) {
                    fragment.showFavoriteRecipes(
                        recipes,
                        false
                    )
                    ViewUtils.setVisible(
                        fragment._binding!!.favoritesLoadingView,
                        false
                    )
                    ViewUtils.setVisible(
                        fragment._binding!!.favoritesRecyclerView,
                        true
                    )
                } else {
                    fragment.mRecipesList.updateFavoriteRecipes(recipes)
                    fragment.recipeSorter = OnBoardingBinding(
                        fragment.mRecipesList.favoriteRecipes,
                        FolateKey(10),
                        fragment.mRecipesList.getSortCriteria()
                    )
                    RecipesFragment.performSearch(fragment)
                    ViewUtils.setVisible(
                        fragment._binding!!.favoritesLoadingView,
                        false
                    )
                    ViewUtils.setVisible(
                        fragment._binding!!.favoritesRecyclerView,
                        true
                    )
                }
            }
            5 -> {
                // Branch 5 expects planner items rather than recipes and keeps only those marked
                // checked.
                val availableFoods = recipes.filter { plannerRecipe ->
                    (plannerRecipe as PlannerFoodRecyclerItem).isChecked
                }
                val availableFoodsCount = availableFoods.count()
                // The shown count is capped: 12 checked items give 9, while 5 give 5.
                val itemCountAvailableFoods = if (availableFoodsCount > 8) 9 else availableFoods.size
                // `indexOfFirst` returns -1 when no HeaderFilter row exists, and the indexed
                // access on the next line then throws.
                val headerFilterPosition = fragment.getItemsList().indexOfFirst { it is HeaderFilter }
                (fragment.getItemsList()[headerFilterPosition] as HeaderFilter).mAvailableFoods = ArrayList(availableFoods)
                (fragment.getItemsList()[headerFilterPosition] as HeaderFilter).mItemCountAvailableFoods = itemCountAvailableFoods
                // Adapter positions 0 and 1 are refreshed whatever index the header was found at;
                // a null adapter skips both calls.
                fragment.recipesAdapter?.notifyItemChanged(0)
                fragment.recipesAdapter?.notifyItemChanged(1)
            }
            6 -> {
                // Branch 6 mirrors branch 2 with different FolateKey numbers, but it stops only
                // the favorites spinner and then clears the shared loading flag.
                if (fragment._binding!!.searchEditText.text?.isEmpty() != false) {
                    fragment.showFavoriteRecipes(
                        recipes,
                        false
                    )
                    fragment.showMyRecipes(
                        recipes,
                        false
                    )
                } else {
                    val ownRecipes = recipes.filter { recipe ->
                        (recipe as Recipe).author.authorUid == fragment.mUserViewModel!!.userID
                    }
                    fragment.mRecipesList.updateFavoriteRecipes(recipes)
                    fragment.mRecipesList.updateMyRecipes(ownRecipes)
                    when (fragment._binding!!.tabLayout.selectedTabPosition) {
                        1 -> fragment.recipeSorter = OnBoardingBinding(
                            fragment.mRecipesList.favoriteRecipes,
                            FolateKey(12),
                            fragment.mRecipesList.getSortCriteria()
                        )
                        2 -> fragment.recipeSorter = OnBoardingBinding(
                            fragment.mRecipesList.myRecipes,
                            FolateKey(13),
                            fragment.mRecipesList.getSortCriteria()
                        )
                    }
                    RecipesFragment.performSearch(fragment)
                }
                if (fragment._binding!!.favoritesSwipeRefresh.isRefreshing) {
                    fragment._binding!!.favoritesSwipeRefresh.setRefreshing(false)
                }
                fragment.sharedViewModel.setLoading(
                    false
                )
            }
            else -> {
                // The final branch shows favorites only when search is empty, and on a search it
                // rebuilds both lists like branch 2.
                if (fragment._binding!!.searchEditText.text?.isEmpty() != false) {
                    fragment.showFavoriteRecipes(
                        recipes,
                        false
                    )
                } else {
                    val ownRecipes = recipes.filter { recipe ->
                        (recipe as Recipe).author.authorUid == fragment.mUserViewModel!!.userID
                    }
                    fragment.mRecipesList.updateFavoriteRecipes(recipes)
                    fragment.mRecipesList.updateMyRecipes(ownRecipes)
                    when (fragment._binding!!.tabLayout.selectedTabPosition) {
                        1 -> fragment.recipeSorter = OnBoardingBinding(
                            fragment.mRecipesList.favoriteRecipes,
                            FolateKey(14),
                            fragment.mRecipesList.getSortCriteria()
                        )
                        2 -> fragment.recipeSorter = OnBoardingBinding(
                            fragment.mRecipesList.myRecipes,
                            FolateKey(15),
                            fragment.mRecipesList.getSortCriteria()
                        )
                    }
                    RecipesFragment.performSearch(fragment)
                }
                // Here only the my-recipes spinner is stopped; `postValue` lets the loading flag
                // be cleared from any thread.
                if (fragment._binding!!.myRecipesSwipeRefresh.isRefreshing) {
                    fragment._binding!!.myRecipesSwipeRefresh.setRefreshing(false)
                }
                fragment.mMenuSharedViewModels.isLoadingRecipes.postValue(false)
            }
        }
    }
}
