/*
 * Turns events from the database tab into actions on DatabaseFragment, its bindings and its view
 * models. Each instance is a one-argument function, and its fixed callbackId picks one branch of
 * invoke, which also decides what type the untyped argument is cast to. The branches share
 * fragment state: allFavoriteItems and favoritesIndexer are rebuilt when a favorites list arrives,
 * and a later synonyms change only updates that indexer if one has been built. Other branches open
 * dialogs, sort menus or activities, update search history, or start a country change whose result
 * goes to a DatabaseFragmentObserver.
 */
package app.database.tab

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.liveData
import app.nutrition.createfood.CreateFoodUIState
import app.progress.chart.SortComparator
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FavoriteMealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.CountryMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FavoriteSearchResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FavoritesSearchRequest
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import dialogs.DialogFactory
import extensions.setVisible
import extensions.showSnackbar
import search.OnBoardingBinding
import ui.bottomsheet.CreateItemDialog

/**
 * Holds only the fragment and the branch id, so one class can serve many listeners; the id must
 * match the type of value its caller passes, or the cast in that branch throws ClassCastException.
 */
class DatabaseTabCallback(
    @JvmField val fragment: DatabaseFragment,
    @JvmField val callbackId: Int
) : Function1<Any?, Unit> {

    /**
     * p1 is untyped because each branch expects a different value: a User, a nullable String, a
     * favorites list, a Boolean, a View, an Intent, an Int, a synonym list or a CountryMenuItem.
     */
    override fun invoke(p1: Any?) {
        // Ids 0 to 15 have their own branches; any other id, negative ones included, falls to the
        // else branch and is treated as a country selection.
        when (callbackId) {
            0 -> {
                // Hands the new user to the remote results list before the search view refresh, so
                // the refresh runs with that user.
                val user = p1 as User
                fragment.rvListRemote.user = user
                fragment.refreshSearchView(3)
            }

            1 -> {
                // A null message means nothing is pending. While a sheet tagged
                // "BarcodeAndBelderiaDatabase" is open the message is neither shown nor cleared, so
                // it stays pending for a later emission.
                val message = p1 as String?
                if (message != null && !fragment.bottomSheetStateManager.bottomSheetTagOpened.value.contains("BarcodeAndBelderiaDatabase")
                ) {
                    // The snackbar is kept on the fragment as currentSnackbar, so fragment code
                    // can reach the visible one later.
                    fragment.currentSnackbar = showSnackbar(
                        fragment,
                        fragment.binding.root,
                        message,
                        R.drawable.background_green,
                        scrollToThis = fragment.binding.snackbarAnchor
                    )
                    // Cleared only inside the shown branch, so a message held back while the
                    // barcode sheet is open is not lost.
                    fragment.favoritesViewModel.setPendingMessage(null)
                }
            }

            2 -> {
                // Handles a new favorites list; only the favorites tab (index 1) and the my-foods
                // tab (index 2) react, and with any other tab selected nothing changes, not even
                // the loading flag.
                val favoritesMealsItems = p1 as ArrayList<FavoriteMealItem>
                println("-------favoritesMealsItems ---")
                val favorite_toast = fragment.getString(R.string.favorite_toast)
                val foodIsInRecipe = fragment.getString(R.string.foodIsInRecipe)

                val myFavorites = fragment.binding.tabLayout.getTabAt(1)
                // This is the fragment's own list, not a copy, so every clear and addAll below
                // changes fragment state that later searches read.
                val auxListOfFavorites = fragment.allFavoriteItems
                when {
                    myFavorites != null && myFavorites.isSelected -> {
                        fragment.binding.remoteResultsContainer.setVisible(false)
                        fragment.binding.favoritesContainer.setVisible(true)
                        val listFilterData = ArrayList<FavoriteMealItem>()
                        listFilterData.addAll(favoritesMealsItems)
                        // The empty view shows only when there are no favorites and no search
                        // text; with text typed, an empty list still goes through search so the
                        // search result decides what is shown.
                        if (listFilterData.isEmpty() && fragment.binding.searchEditText.text.isEmpty()) {
                            fragment.binding.emptyFavoritesView.setVisible(true)
                            // In this empty case the indexer is not rebuilt, so favoritesIndexer
                            // keeps whatever it held before.
                            auxListOfFavorites.clear()
                        } else {
                            fragment.binding.emptyFavoritesView.setVisible(false)
                            auxListOfFavorites.clear()
                            // Sorted here once, which is why the search request below passes
                            // applySort = false.
                            val sortedList = listFilterData.sortedWith(SortComparator(14))
                            auxListOfFavorites.addAll(sortedList)
                            println("indexer initialization start")
                            // The indexer is built over the shared list and the current synonyms,
                            // or an empty list if none have loaded yet; branch 6 later swaps its
                            // synonyms in place.
                            fragment.favoritesIndexer = OnBoardingBinding(
                                auxListOfFavorites,
                                FavoriteMealNamesMapper(
                                    fragment,
                                    favorite_toast,
                                    foodIsInRecipe,
                                    requestID = 1
                                ),
                                fragment.databaseViewModel.synonyms.value ?: ArrayList()
                            )
                            println("indexer initialization finish")
                        }
                        // Gets a snapshot through toMutableList, so later changes to
                        // allFavoriteItems do not alter this request.
                        fragment.searchFavorites(
                            FavoritesSearchRequest(
                                word = fragment.binding.searchEditText.text.toString(),
                                favorites = auxListOfFavorites.toMutableList(),
                                applySort = false
                            )
                        )

                        // Runs on both the empty and non-empty paths of the favorites tab, so the
                        // loading state always ends here.
                        fragment.databaseViewModel.setLoadingFavorites(false)
                    }

                    // The my-foods tab shows only items the user made: a Food counts when
                    // isCreatedByUser is true, a Recipe when its author uid equals the current
                    // user id, and anything else is dropped. Example: a user-created Food, a stock
                    // Food and another author's Recipe leave just the first.
                    fragment.binding.tabLayout.getTabAt(2) != null && fragment.binding.tabLayout.getTabAt(2)?.isSelected == true -> {
                        fragment.binding.remoteResultsContainer.setVisible(false)
                        fragment.binding.favoritesContainer.setVisible(true)
                        val listFilterData = ArrayList<FavoriteMealItem>()

                        listFilterData.addAll(favoritesMealsItems)
                        // mUserViewModel must be non-null here if the list holds any Recipe, or
                        // the !! throws.
                        listFilterData.filter {
                            when (it.mealItem) {
                                is Food -> (it.mealItem as Food).isCreatedByUser
                                is Recipe -> (it.mealItem as Recipe).author.authorUid == fragment.mUserViewModel!!.userID
                                else -> false
                            }
                        }.let {
                            // Same rule as the favorites tab: only a filtered-empty list with an
                            // empty search box counts as empty.
                            if (it.isNotEmpty() || fragment.binding.searchEditText.text.isNotEmpty()) {
                                fragment.binding.emptyMyFoodsView.setVisible(false)
                                // Sorted before the indexer and search use it, matching applySort
                                // = false below.
                                val listOfFavoritesOfUserID = it.sortedWith(SortComparator(15))
                                auxListOfFavorites.clear()
                                auxListOfFavorites.addAll(listOfFavoritesOfUserID)
                                fragment.favoritesIndexer = OnBoardingBinding(
                                    auxListOfFavorites,
                                    FavoriteMealNamesMapper(
                                        fragment,
                                        favorite_toast,
                                        foodIsInRecipe,
                                        requestID = 2
                                    ),
                                    fragment.databaseViewModel.synonyms.value ?: ArrayList()
                                )
                                fragment.searchFavorites(
                                    FavoritesSearchRequest(
                                        word = fragment.binding.searchEditText.text.toString(),
                                        favorites = auxListOfFavorites.toMutableList(),
                                        applySort = false
                                    )
                                )
                            } else {
                                // In the empty case no search runs and the list, the favorites
                                // container and the empty view are toggled directly.
                                fragment.binding.favoritesListContainer.setVisible(false)
                                fragment.binding.emptyMyFoodsView.setVisible(true)
                                fragment.binding.favoritesContainer.setVisible(false)
                            }

                        }
                        // Placed after the let block so it runs whether or not the filtered list
                        // was empty.
                        fragment.databaseViewModel.setLoadingFavorites(false)
                    }
                }
            }

            3 -> {
                // Only true does anything; false leaves the current observer in place.
                val isFavoriteAdded = p1 as Boolean
                if (isFavoriteAdded) {
                    // removeObservers drops every favoritesChanged observer tied to the view
                    // lifecycle owner before adding a new one, so repeated additions do not stack
                    // observers.
                    fragment.mMenuSharedViewModels.favoritesChanged.removeObservers(fragment.viewLifecycleOwner)
                    fragment.mMenuSharedViewModels.favoritesChanged.observe(fragment.viewLifecycleOwner, DatabaseFragmentObserver(fragment, 3))

                }
            }

            4 -> {
                // Re-runs the list for whichever tab is selected when the view model asks for a
                // favorites search; with another tab selected, nothing happens.
                val response = p1 as Boolean
                println("have to search in favorites")
                if (response) {
                    val myFavorites = fragment.binding.tabLayout.getTabAt(1)
                    when {
                        myFavorites != null && myFavorites.isSelected -> {
                            fragment.showFavorites()
                        }

                        fragment.binding.tabLayout.getTabAt(2) != null && fragment.binding.tabLayout.getTabAt(2)?.isSelected == true -> {
                            // Passes false, unlike branch 5, which passes true for the same tab.
                            fragment.showMyFoods(false)
                        }
                    }
                }

            }

            5 -> {

                val response = p1 as Boolean
                println("have to search in favorites")
                if (response) {
                    // postValue clears the pending flag asynchronously, so it may still read true
                    // until the main thread handles the post.
                    fragment.databaseViewModel.searchFavoritesPending.postValue(false)
                    val myFavorites = fragment.binding.tabLayout.getTabAt(1)
                    when {
                        myFavorites != null && myFavorites.isSelected -> {
                            fragment.showFavorites()
                        }

                        fragment.binding.tabLayout.getTabAt(2) != null && fragment.binding.tabLayout.getTabAt(2)?.isSelected == true -> {
                            fragment.showMyFoods(true)
                        }
                    }
                }
            }

            6 -> {
                // The list is compared by value, so an equal list from a new emission does not
                // refresh the indexer.
                val newSynonymList = p1 as List<*>?
                if (fragment.currentSynonyms != newSynonymList){
                    fragment.currentSynonyms = newSynonymList
                    println("indexer refreshing synonyms")
                    // If no indexer has been built yet, only currentSynonyms changes; the next
                    // build in branch 2 reads synonyms from the view model instead.
                    fragment.favoritesIndexer?.updateSynonyms(newSynonymList!!)
                }
            }

            7 -> {
                // The anchor is the view the sort menu pops up from.
                val anchorView = p1 as View
                val favorites =
                    ArrayList((fragment.databaseViewModel.favoritesSearchResponse.value as FavoriteSearchResponse).favoritesToShow)
                val popListView: ArrayList<PopupMenuItem> = ArrayList()

                // Branch 7 reads and writes the first sort label; branch 8 does the same with the
                // second, with otherwise the same steps.
                val previousSortSelected = fragment.binding.sortSelectionText.text
                val caloriesAscending = fragment.getString(R.string.caloriesAscending_Sort)
                val caloryDescending = fragment.getString(R.string.caloryDescending_Sort)
                val proteinsAscending = fragment.getString(R.string.proteinsAscending_Sort)
                val proteinsDescending = fragment.getString(R.string.proteinsDescending_Sort)
                val carbsAscending = fragment.getString(R.string.carbsAscending_Sort)
                val carbsDescending = fragment.getString(R.string.carbsDescending_Sort)
                // If the label is anything other than carbs descending, no menu opens: the label
                // becomes carbs descending and the shown favorites are re-filtered at once. Only
                // when the label already reads carbs descending does the menu below open.
                if (previousSortSelected != carbsDescending) {
                    fragment.binding.sortSelectionText.setText(carbsDescending)
                    fragment.filterFavorites(
                        carbsDescending, favorites, true, false
                    )
                } else {
                    // The menu lists the other five orders in a fixed order, each with a check
                    // icon when it equals the current label and -1 as its no-icon value otherwise.
                    val mode = 1
                    val opcion1 = caloriesAscending
                    val icon =
                        if (opcion1 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    // This branch passes ids 5 to 9 to SearchTextUpdater in option order, while
                    // branch 8 passes 0 to 4 for the same options.
                    val onClick = SearchTextUpdater(opcion1, previousSortSelected, fragment, favorites,carbsDescending, 5)
                    val item = PopupMenuItem(mode, opcion1, icon = icon, onClick = onClick)
                    popListView.add(item)

                    val opcion2 = caloryDescending
                    val icon2 =
                        if (opcion2 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick2 = SearchTextUpdater(opcion2, previousSortSelected, fragment, favorites,carbsDescending, 6)
                    val item2 = PopupMenuItem(2, opcion2, icon = icon2, onClick = onClick2)
                    popListView.add(item2)

                    val opcion3 = proteinsAscending
                    val icon3 =
                        if (opcion3 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick3 = SearchTextUpdater(opcion3, previousSortSelected, fragment, favorites,carbsDescending, 7)
                    val item3 = PopupMenuItem(3, opcion3, icon = icon3, onClick = onClick3)
                    popListView.add(item3)

                    val opcion4 = proteinsDescending
                    val icon4 =
                        if (opcion4 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick4 = SearchTextUpdater(opcion4, previousSortSelected, fragment, favorites,carbsDescending, 8)
                    val item4 = PopupMenuItem(4, opcion4, icon = icon4, onClick = onClick4)
                    popListView.add(item4)

                    val opcion5 = carbsAscending
                    val icon5 =
                        if (opcion5 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick5 = SearchTextUpdater(opcion5, previousSortSelected, fragment, favorites,carbsDescending, 9)
                    val item5 = PopupMenuItem(5, opcion5, icon = icon5, onClick = onClick5)
                    popListView.add(item5)

                    // requireContext throws if the fragment is no longer attached.
                    val context = fragment.requireContext()
                    fragment.showSortMenu(context, popListView, anchorView)
                }
            }

            8 -> {
                val anchorView = p1 as View
                val favorites =
                    ArrayList((fragment.databaseViewModel.favoritesSearchResponse.value as FavoriteSearchResponse).favoritesToShow)
                val popListView: ArrayList<PopupMenuItem> = ArrayList()

                // Reads the second sort label; the first label is left unchanged in this branch.
                val previousSortSelected = fragment.binding.secondSortSelectionText.text
                val caloriesAscending = fragment.getString(R.string.caloriesAscending_Sort)
                val caloryDescending = fragment.getString(R.string.caloryDescending_Sort)
                val proteinsAscending = fragment.getString(R.string.proteinsAscending_Sort)
                val proteinsDescending = fragment.getString(R.string.proteinsDescending_Sort)
                val carbsAscending = fragment.getString(R.string.carbsAscending_Sort)
                val carbsDescending = fragment.getString(R.string.carbsDescending_Sort)
                // Same rule as branch 7: any label other than carbs descending is switched to it
                // directly, with no menu.
                if (previousSortSelected != carbsDescending) {
                    fragment.binding.secondSortSelectionText.setText(carbsDescending)
                    fragment.filterFavorites(carbsDescending, favorites, true, false)
                } else {
                    val mode = 1
                    val opcion1 = caloriesAscending
                    val icon =
                        if (opcion1 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    // Ids 0 to 4 here line up with 5 to 9 in branch 7, option by option.
                    val onClick = SearchTextUpdater(opcion1, previousSortSelected, fragment, favorites,carbsDescending, 0)
                    val item = PopupMenuItem(mode, opcion1, icon = icon, onClick = onClick)
                    popListView.add(item)

                    val opcion2 = caloryDescending
                    val icon2 =
                        if (opcion2 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick2 = SearchTextUpdater(opcion2, previousSortSelected, fragment, favorites,carbsDescending, 1)
                    val item2 = PopupMenuItem(2, opcion2, icon = icon2, onClick = onClick2)
                    popListView.add(item2)

                    val opcion3 = proteinsAscending
                    val icon3 =
                        if (opcion3 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick3 = SearchTextUpdater(opcion3, previousSortSelected, fragment, favorites,carbsDescending, 2)
                    val item3 = PopupMenuItem(3, opcion3, icon = icon3, onClick = onClick3)
                    popListView.add(item3)

                    val opcion4 = proteinsDescending
                    val icon4 =
                        if (opcion4 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick4 = SearchTextUpdater(opcion4, previousSortSelected, fragment, favorites,carbsDescending, 3)
                    val item4 = PopupMenuItem(4, opcion4, icon = icon4, onClick = onClick4)
                    popListView.add(item4)

                    val opcion5 = carbsAscending
                    val icon5 =
                        if (opcion5 == previousSortSelected) R.drawable.ic_check_success_states
                        else -1
                    val onClick5 = SearchTextUpdater(opcion5, previousSortSelected, fragment, favorites,carbsDescending, 4)
                    val item5 = PopupMenuItem(5, opcion5, icon = icon5, onClick = onClick5)
                    popListView.add(item5)

                    // The menu is anchored to the view passed in as p1.
                    val context = fragment.requireContext()
                    fragment.showSortMenu(context, popListView, anchorView)
                }
            }

            9 -> {
                // Opens the create-item dialog from the header and first saves the typed text as
                // the view model's search query; branch 12, the footer version, skips that step.
                val searchText = fragment.binding.searchEditText.text.toString()

                fragment.databaseViewModel.searchQuery = searchText
                fragment.trackSearchEvent("createWithAI","",true)
                val createItemDialog = CreateItemDialog()
                val bundle = Bundle()
                bundle.putString("ARGS_REGULARITEMS", fragment.binding.searchEditText.text.toString())
                bundle.putString("ARGS_CREATE_WITH_AI_SOURCE", "databaseHeader")
                // Tells the dialog whether the fragment was opened from a meal plan.
                bundle.putBoolean("ADD_FOOD_TO_RECIPE",fragment.isFromMealPlan())
                createItemDialog.arguments = bundle
                // An empty tag means the dialog cannot be looked up by a specific tag later.
                createItemDialog.show(fragment.parentFragmentManager, "")
            }

            10 -> {
                // Logged as a report event before the create-food form state is reset.
                fragment.trackSearchEvent("reported", "", true)
                // Resets the create-food form to a default CreateFoodUIState.
                fragment.databaseViewModel.setCreateFoodUiState(CreateFoodUIState())
            }

            11 -> {
                // Uses the same report event as branch 10, but opens a dialog instead of resetting
                // the form.
                fragment.trackSearchEvent("reported", "", true)
                DialogFactory.newInstance()
                    .show(fragment.parentFragmentManager, "")
            }

            12 -> {
                // Same dialog as branch 9, but tagged with the footer source and without storing
                // the search query.
                fragment.trackSearchEvent("createWithAI","",true)
                val createItemDialog = CreateItemDialog()
                val bundle = Bundle()
                bundle.putString("ARGS_REGULARITEMS", fragment.binding.searchEditText.text.toString())
                bundle.putString("ARGS_CREATE_WITH_AI_SOURCE", "databaseFooter")
                bundle.putBoolean("ADD_FOOD_TO_RECIPE",fragment.isFromMealPlan())
                createItemDialog.arguments = bundle
                // Adds to the same bundle set on the line above, marking the favorite button
                // active when tab position 1 is selected.
                createItemDialog.arguments?.putBoolean("IS_BUTTON_FAVORITE_STATE_ACTIVE", fragment.binding.tabLayout.selectedTabPosition==1)
                createItemDialog.show(fragment.parentFragmentManager, "")
            }

            13 -> {
                // The clicked view is not used; the branch only starts the photo activity.
                val view = p1 as View
                println("click lyCreateWithPhoto")

                val context = fragment.requireContext()
                val intent = Intent(
                    context,
                    RalveVelWithPhotoActivity::class.java
                )
                // Starts the photo activity in barcode-scan mode; results come back through
                // ralveVelLauncher.
                intent.putExtra("HAVE_TO_SCAN_BARCODE", true)

                fragment.ralveVelLauncher.launch(intent, null)
            }

            14 -> {
                val intent = p1 as Intent
                // Launches whatever intent the caller built, with no launch options.
                fragment.activityLauncher.launch(intent, null)
            }

            15 -> {
                // Deletes one search-history entry; the position is used in both the adapter list
                // and the view model list, so both must hold the same entries in the same order.
                // Example: history a, b, c and position 1 leave a, c in both, and that list is
                // saved.
                val position = p1 as Int
                val searchHistoryAdapter = fragment.mSearchViewHistoryAdapter
                (searchHistoryAdapter.data as ArrayList<*>).removeAt(position)
                // Notifies only the removed row, so the other rows animate instead of the whole
                // list reloading.
                searchHistoryAdapter.notifyItemRemoved(position)

                val newList = fragment.databaseViewModel.searchHistory
                newList.removeAt(position)
                // Saves the view model's list after the removal; the cast throws if searchHistory
                // is not an ArrayList.
                fragment.databaseViewModel.saveSearchHistory(newList as ArrayList<String>)
            }

            else -> {
                // The flag is updated at once, before the country change finishes.
                val countryMenuItem = p1 as CountryMenuItem
                val selectedFlagIcon = fragment.binding.countryFlagImage
                selectedFlagIcon.setImageResource(countryMenuItem.drawable)
                val viewModel = fragment.databaseViewModel
                // mUserViewModel must be set, or the !! throws before any work starts.
                val user = fragment.mUserViewModel!!
                val countryId = countryMenuItem.id
                // The liveData builder runs CountryChangeBlock only once it has an active
                // observer, so the work starts when the view lifecycle is at least started. Each
                // selection builds a new LiveData and observer, and these are removed when the
                // view lifecycle is destroyed.
                liveData(viewModel.coroutineContext, block = CountryChangeBlock(viewModel, user, countryId)).observe(
                    fragment.viewLifecycleOwner,
                    DatabaseFragmentObserver(fragment, 2)
                )
            }
        }
    }
}
