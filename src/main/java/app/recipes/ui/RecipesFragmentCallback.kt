/*
 * Handles one-argument callbacks from the recipes fragment, choosing the behaviour by the branch
 * fixed at construction and casting the argument to what that branch expects: a list position, a
 * (filter, applied) pair, a recipe list, a Boolean trigger or a message string. All branches share
 * the fragment's binding, adapters and recipesViewModel, and most pick which tab to touch from its
 * layout's visibility or the selected tab. Adapter lists are edited before their notify calls, and
 * view-model lists are kept in step with deletions. A wrong argument type throws
 * ClassCastException, and a null binding fails the non-null assertions.
 */
package app.recipes.ui

import android.view.View
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import app.plan2.PlanActionDispatcher
import filters.RecipeFilterType
import utils.ViewUtils
import search.OnBoardingBinding

class RecipesFragmentCallback(
    val recipesFragment: RecipesFragment,
    val branch: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                // Branch 0 removes a search-history entry at the same position from both the
                // adapter's items and the view model's history. The two lists must keep the same
                // order and length, and an out-of-range position throws IndexOutOfBoundsException.
                val position = p1 as Int
                val historyAdapter = recipesFragment.mSearchViewHistoryAdapter
                (historyAdapter.items as ArrayList<*>).removeAt(position)
                // The adapter is notified only after its list has changed, so the removed row
                // matches the new contents.
                historyAdapter.notifyItemRemoved(position)
                val historyList = recipesFragment.recipesViewModel.searchHistory
                historyList.removeAt(position)
                // The edited list is stored back through setSearchHistory rather than only being
                // changed in place.
                recipesFragment.recipesViewModel.setSearchHistory(historyList)
            }

            1 -> {
                // Branch 1 receives a Pair of an optional sort filter and a flag, and does nothing
                // unless the flag is true. For each visible tab, a non-null filter is applied and
                // a null one resets that tab to the default sort.
                val selection = p1 as Pair<*, *>
                if (selection.second as Boolean) {
                    val filter = selection.first
                    // The for-you sort is stored and recipes are re-requested only when the
                    // recipes adapter exists and the for-you layout is visible. A null filter is
                    // stored too, which clears that sort.
                    recipesFragment.recipesAdapter?.let {
                        if (recipesFragment.binding!!.forYouLayout.visibility == View.VISIBLE) {
                            recipesFragment.recipesViewModel.forYouSort = filter as RecipeFilterType?
                            recipesFragment.requestRecipes()
                        }
                    }
                    // Actualiza los adaptadores y la interfaz en función de la selección
                    if (recipesFragment.binding!!.favoritesLayout.visibility == View.VISIBLE && filter != null) {
                        // Favorites use the first filter slot. A code starting with "-" shows the
                        // descending icon and any other code shows the ascending one, so "-x"
                        // gives descending and "x" gives ascending.
                        val filterType = filter as RecipeFilterType
                        recipesFragment.recipesViewModel.firstFilter = filterType
                        recipesFragment.recipesViewModel.firstFilterActive = true
                        recipesFragment.binding!!.favoritesSortButton.apply {
                            isSelected = true
                        }

                        recipesFragment.binding!!.favoritesSortLabel.text = filterType.label(recipesFragment.requireContext())
                        ViewUtils.setVisible(recipesFragment.binding!!.favoritesSortDescendingIcon, filterType.code.startsWith("-"))
                        ViewUtils.setVisible(recipesFragment.binding!!.favoritesSortAscendingIcon, !filterType.code.startsWith("-"))
                        ViewUtils.setVisible(recipesFragment.binding!!.favoritesSortIndicator, true)
                        recipesFragment.favoritesAdapter?.applyFilter(filterType)
                        recipesFragment.updateSortIndicator()
                    } else if (recipesFragment.binding!!.favoritesLayout.visibility == View.VISIBLE) {
                        // The reset clears the stored filter, deselects the button, restores the
                        // default label, hides all three indicators and passes null to the
                        // adapter, and only then drops the active flag.
                        recipesFragment.recipesViewModel.firstFilter = null
                        recipesFragment.binding!!.favoritesSortButton.apply {
                            isSelected = false
                        }

                        recipesFragment.binding!!.favoritesSortLabel.text = recipesFragment.getString(R.string.recipe_default_sort)
                        ViewUtils.setVisible(recipesFragment.binding!!.favoritesSortDescendingIcon, false)
                        ViewUtils.setVisible(recipesFragment.binding!!.favoritesSortAscendingIcon, false)
                        ViewUtils.setVisible(recipesFragment.binding!!.favoritesSortIndicator, false)
                        recipesFragment.favoritesAdapter?.applyFilter(null)
                        recipesFragment.recipesViewModel.firstFilterActive = false
                    }
                    // My recipes mirror the favorites handling with the second filter slot and
                    // updateFilterIndicator. Each layout check is independent, so every visible
                    // layout receives the same filter.
                    if (recipesFragment.binding!!.myRecipesLayout.visibility == View.VISIBLE && filter != null) {
                        val filterType = filter as RecipeFilterType
                        recipesFragment.recipesViewModel.secondFilter = filterType
                        recipesFragment.recipesViewModel.secondFilterActive = true
                        recipesFragment.binding!!.myRecipesSortButton.apply {
                            isSelected = true
                        }

                        recipesFragment.binding!!.myRecipesSortLabel.text = filterType.label(recipesFragment.requireContext())
                        ViewUtils.setVisible(recipesFragment.binding!!.myRecipesSortDescendingIcon, filterType.code.startsWith("-"))
                        ViewUtils.setVisible(recipesFragment.binding!!.myRecipesSortAscendingIcon, !filterType.code.startsWith("-"))
                        ViewUtils.setVisible(recipesFragment.binding!!.myRecipesSortIndicator, true)
                        recipesFragment.myRecipesAdapter?.applyFilter(filterType)
                        recipesFragment.updateFilterIndicator()
                    } else if (recipesFragment.binding!!.myRecipesLayout.visibility == View.VISIBLE) {
                        recipesFragment.recipesViewModel.secondFilter = null
                        recipesFragment.binding!!.myRecipesSortButton.apply {
                            isSelected = false
                        }

                        recipesFragment.binding!!.myRecipesSortLabel.text = recipesFragment.getString(R.string.recipe_default_sort)
                        ViewUtils.setVisible(recipesFragment.binding!!.myRecipesSortDescendingIcon, false)
                        ViewUtils.setVisible(recipesFragment.binding!!.myRecipesSortAscendingIcon, false)
                        ViewUtils.setVisible(recipesFragment.binding!!.myRecipesSortIndicator, false)
                        recipesFragment.myRecipesAdapter?.applyFilter(null)
                        recipesFragment.recipesViewModel.secondFilterActive = false
                    }
                    // Search results are touched only when their adapter exists. The third slot
                    // has no active flag here; only the stored filter changes.
                    if (recipesFragment.searchResultsAdapter != null) {
                        if (recipesFragment.binding!!.searchLayout.visibility == View.VISIBLE && filter != null) {
                            val filterType = filter as RecipeFilterType
                            recipesFragment.recipesViewModel.thirdFilter = filterType
                            recipesFragment.binding!!.searchSortButton.apply {
                                isSelected = true
                            }

                            recipesFragment.binding!!.searchSortLabel.text = filterType.label(recipesFragment.requireContext())
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortDescendingIcon, filterType.code.startsWith("-"))
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortAscendingIcon, !filterType.code.startsWith("-"))
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortIndicator, true)
                            // The loading view is shown before applyFilter and hidden right after
                            // it, within the same call.
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortLoading, true)
                            recipesFragment.searchResultsAdapter?.applyFilter(filterType)
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortLoading, false)
                        } else if (recipesFragment.binding!!.searchLayout.visibility == View.VISIBLE) {
                            recipesFragment.recipesViewModel.thirdFilter = null
                            recipesFragment.binding!!.searchSortButton.apply {
                                isSelected = false
                            }

                            recipesFragment.binding!!.searchSortLabel.text = recipesFragment.getString(R.string.recipe_default_sort)
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortDescendingIcon, false)
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortAscendingIcon, false)
                            ViewUtils.setVisible(recipesFragment.binding!!.searchSortIndicator, false)
                            recipesFragment.searchResultsAdapter?.applyFilter(null)
                        }
                    }
                }
            }

            2 -> {
                // Branch 2 forwards a non-null recipe list to updateRecipeList and ignores null.
                val recipes = p1 as List<Recipe>?
                recipes?.let { recipesFragment.updateRecipeList(it) }
            }

            3 -> {
                // Branch 3 takes a new favorites list and does nothing if it is null. It first
                // restores the tag, filter and sort buttons from the view model, then replaces the
                // adapter contents and either redraws or re-filters them, and finally sets
                // visibility from the list size.
                val list = p1 as ArrayList<Recipe>?
                list?.let {
                    if (recipesFragment.recipesViewModel.favoriteTags != null) {
                        recipesFragment.binding!!.favoritesTagsButton.isSelected = true
                        val tagsLabel = recipesFragment.getString(R.string.meal_list_custom_tags)
                        // The tag count leaves out entries equal to the literal "601", so tags
                        // ["601", "a", "b"] show a count of 2.
                        val tagCount = recipesFragment.recipesViewModel.favoriteTags!!.filter { it != "601" }.size
                        recipesFragment.binding!!.favoritesTagsButton.text = "$tagsLabel ($tagCount)"
                    }
                    if (recipesFragment.recipesViewModel.favoritesFilterActive) {
                        recipesFragment.binding!!.favoritesFilterButton.isSelected = true
                    }
                    if (recipesFragment.recipesViewModel.firstFilterActive) {
                        recipesFragment.binding!!.favoritesSortButton.isSelected = true
                    }
                    recipesFragment.updateSortIndicator()
                    recipesFragment.favoritesAdapter?.let { adapter ->
                        val isFilterActive = recipesFragment.recipesViewModel.firstFilterActive
                        adapter.recipes.clear()
                        adapter.recipes.addAll(list)
                        // With an active filter, applyFilter refreshes the list instead
                        if (!isFilterActive) {
                            adapter.notifyDataSetChanged()
                        }
                    }
                    if (recipesFragment.recipesViewModel.firstFilterActive) {
                        // The filter is the first element of filterState's current value, or null
                        // if that value is null.
                        recipesFragment.favoritesAdapter?.applyFilter(recipesFragment.recipesViewModel.filterState.value?.first)
                    }
                    // An empty list hides the recycler view and header and shows the empty state;
                    // any other size does the reverse.
                    ViewUtils.setVisible(recipesFragment.binding!!.favoritesRecyclerView, list.size != 0)
                    ViewUtils.setVisible(recipesFragment.binding!!.favoritesHeader, list.size != 0)
                    ViewUtils.setVisible(recipesFragment.binding!!.favoritesEmptyState, list.size == 0)
                }
            }

            4 -> {
                // Branch 4 does the same for my recipes, using myRecipeTags, myRecipesFilterActive
                // and the second filter slot.
                val list = p1 as ArrayList<Recipe>?
                list?.let {
                    if (recipesFragment.recipesViewModel.myRecipeTags != null) {
                        recipesFragment.binding!!.myRecipesTagsButton.isSelected = true
                        val tagsLabel = recipesFragment.getString(R.string.meal_list_custom_tags)
                        val tagCount = recipesFragment.recipesViewModel.myRecipeTags!!.filter { it != "601" }.size
                        recipesFragment.binding!!.myRecipesTagsButton.text = "$tagsLabel ($tagCount)"
                    }
                    if (recipesFragment.recipesViewModel.myRecipesFilterActive) {
                        recipesFragment.binding!!.myRecipesFilterButton.isSelected = true
                    }
                    if (recipesFragment.recipesViewModel.secondFilterActive) {
                        recipesFragment.binding!!.myRecipesSortButton.isSelected = true
                    }
                    recipesFragment.updateFilterIndicator()
                    recipesFragment.myRecipesAdapter?.let { adapter ->
                        val isFilterActive = recipesFragment.recipesViewModel.secondFilterActive
                        adapter.recipes.clear()
                        adapter.recipes.addAll(list)
                        // Without an active second filter the whole list is redrawn here;
                        // otherwise applyFilter below refreshes it.
                        if (!isFilterActive) {
                            adapter.notifyDataSetChanged()
                        }
                    }
                    if (recipesFragment.recipesViewModel.secondFilterActive) {
                        // As with favorites, this reads the first element of filterState, not a
                        // slot dedicated to my recipes.
                        recipesFragment.myRecipesAdapter?.applyFilter(recipesFragment.recipesViewModel.filterState.value?.first)
                    }
                    ViewUtils.setVisible(recipesFragment.binding!!.myRecipesRecyclerView, list.size != 0)
                    ViewUtils.setVisible(recipesFragment.binding!!.myRecipesHeader, list.size != 0)
                    ViewUtils.setVisible(recipesFragment.binding!!.myRecipesEmptyState, list.size == 0)
                }
            }

            5 ->
                    if (p1 as Boolean) {
                        if (recipesFragment.binding!!.recipesTabLayout.selectedTabPosition == 2) {
                            if (ViewUtils.isNetworkAvailable(recipesFragment)) {
                                // The LiveData is observed with the view lifecycle owner, so the
                                // observer stops when the fragment's view is destroyed. Each call
                                // adds a new observer.
                                recipesFragment.recipesViewModel.loadFavoriteRecipes().observe(
                                    recipesFragment.viewLifecycleOwner,
                                    DateWheelListener(recipesFragment, 7),
                                )
                            } else {
                                ViewUtils.showToast(recipesFragment, recipesFragment.getString(R.string.first_page_add_info_toast_no_internet))
                            }
                        }
                    }

            6 -> {
                // Branch 6 differs from branch 5 in three ways: it does not check the tab, it asks
                // the shared view model to reload favorites before loading them, and it uses a
                // different toast and listener branch.
                val status = p1
                if (status as Boolean) {
                    if (ViewUtils.isNetworkAvailable(recipesFragment)) {
                        println("recipe: search favorites")
                        recipesFragment.getSharedViewModel().reloadFavorites()
                        recipesFragment.recipesViewModel.loadFavoriteRecipes().observe(
                            recipesFragment.viewLifecycleOwner,
                            DateWheelListener(recipesFragment, 6),
                        )
                    } else {
                        ViewUtils.showToast(recipesFragment, recipesFragment.getString(R.string.frequently_consumed_toast_error_network))
                    }
                }
            }

            7 -> {
                // Branch 7 shows a non-null message as a snackbar on the root view and then sets
                // the plan view model's message to null. A null message, including that reset,
                // passes through without a snackbar.
                val info = p1 as String?
                info?.let {
                    ViewUtils.showSnackbar(
                        recipesFragment,
                        recipesFragment.binding!!.root,
                        it,
                        R.color.dark_grey3,
                        false,
                        null,
                        null,
                        120,
                    )
                    recipesFragment.mPlanViewmodel.setMessage(null)
                }
            }

            8 -> {
                // Branch 8 deletes the my-recipes item at the given position. It is removed from
                // the adapter and its row notified first, so the list updates even when the later
                // steps are skipped.
                val position = p1 as Int
                val adapter = recipesFragment.myRecipesAdapter
                val deletedItem: Recipe?
                if (adapter != null) {
                    deletedItem = adapter.recipes[position]
                    adapter.recipes.removeAt(position)
                    adapter.notifyItemRemoved(position)
                } else {
                    deletedItem = null
                }
                // Remote deletion and view-model cleanup need a firestoreId. An item without one
                // is removed only from the adapter, and with no adapter nothing happens at all.
                deletedItem?.let {
                    it.firestoreId?.let { firestoreId ->
                        recipesFragment.getSharedViewModel().deleteRecipe(firestoreId, it.name)
                        recipesFragment.recipesViewModel.myRecipes.remove(it)
                        // The sorter is rebuilt over the shortened myRecipes list, keeping the
                        // view model's current sorter.
                        recipesFragment.recipeSorter = OnBoardingBinding(
                            recipesFragment.recipesViewModel.myRecipes,
                            PlanActionDispatcher(17),
                            recipesFragment.recipesViewModel.currentSorter(),
                        )
                        // The empty state is reported only once the list becomes empty; a
                        // non-empty list leaves it untouched.
                        if (recipesFragment.recipesViewModel.myRecipes.isEmpty()) {
                            recipesFragment.getSharedViewModel().updateEmptyState(true)
                        }
                    }
                }
            }

            else -> {
                // Any branch other than 0 to 8 deletes from favorites in the same way as branch 8,
                // using favoriteRecipes and its own dispatcher.
                val position = p1 as Int
                val adapter = recipesFragment.favoritesAdapter
                val deletedItem: Recipe?
                if (adapter != null) {
                    deletedItem = adapter.recipes[position]
                    adapter.recipes.removeAt(position)
                    adapter.notifyItemRemoved(position)
                } else {
                    deletedItem = null
                }
                deletedItem?.let { it ->
                    it.firestoreId?.let { firestoreId ->
                        recipesFragment.getSharedViewModel().deleteRecipe(firestoreId, it.name)
                        recipesFragment.recipesViewModel.favoriteRecipes.remove(it)
                        recipesFragment.recipeSorter = OnBoardingBinding(
                            recipesFragment.recipesViewModel.favoriteRecipes,
                            PlanActionDispatcher(16),
                            recipesFragment.recipesViewModel.currentSorter(),
                        )
                        if (recipesFragment.recipesViewModel.favoriteRecipes.isEmpty()) {
                            recipesFragment.getSharedViewModel().updateEmptyState(true)
                        }
                    }
                }
            }
        }
        // Every branch reaches this line, so the result is Unit whatever was done.
        return Unit
    }
}
