/*
 * Watches a search field for either the database tab (mode 0) or the plan dialog (mode 1) and
 * launches searches on the main thread as the text changes. Before a new search is launched, the
 * previously stored job is cancelled, so a newer query replaces an older one. In mode 0 the
 * selected tab decides the path: tab 0 searches Algolia, and tabs 1 and 2 search favorites. Mode 1
 * resets the dialog's search state and runs an exercise search.
 */
package app.database.tab

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import extensions.setVisible
import app.plan3.PlanDialogFragment
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The public constructors fix the pairing of owner and mode, and the casts in mode 1 rely on mode
 * 1 only ever receiving a PlanDialogFragment.
 */
class SearchTextWatcher private constructor(
    private val owner: BaseBottomSheet,
    private val mode: Int,
) : TextWatcher {
    /**
     * Holds the most recently launched search so that the next text change can cancel it.
     */
    private var searchJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    // Constructor secundario con la firma necesaria
    constructor(exerciseVM: PlanDialogFragment) : this(exerciseVM, 1)
    constructor(prueba: DatabaseFragment) : this(prueba, 0)

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (mode) {
            0 -> {
                println("")
            }

            1 -> {
                (owner as PlanDialogFragment).resetSearchState()
            }

        }
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (mode) {
            0 -> { println("")}
            1 -> {}
        }

    }

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {

            0 -> {
                if (owner is DatabaseFragment) {
                    with(owner) {
                        val searchInput = binding.searchEditText
                        val tabLayout = binding.tabLayout

                        // Tab 0 is the Algolia product search, tabs 1 and 2 search favorites, and
                        // any other position does nothing.
                        when (tabLayout.selectedTabPosition) {
                            0 -> {
                                this@SearchTextWatcher.searchJob?.cancel()
                                searchJob?.cancel()
                                updateSearchCancelMargin()

                                // An empty query on a ready view switches back to the default
                                // list, hides the results and popular views, and clears the search
                                // state in the view model.
                                if (searchInput.text.isEmpty() && isViewReady) {
                                    binding.run {
                                        searchResults.setVisible(false)
                                        println("show rvsearchviews trueeee")
                                        rvSearchViews.setVisible(true)
                                        popularViews.setVisible(false)
                                    }
                                    databaseViewModel.setSearchState(false)
                                }

                                if (searchInput.text.isEmpty()) {
                                    animateSearchButtons(false)
                                }



                                // This condition reduces to a length of at least two: typing "a"
                                // starts nothing, while "ab" can start a search.
                                if (searchInput.text.isNotEmpty() && (searchInput.text.length >= 2 || searchInput.text.isEmpty())) {
                                    // A search is allowed only after the first load, and only when
                                    // no Algolia or favorites search is already running.
                                    databaseViewModel.run { !isFirstLoad && !isSearchingAlgolia && !isSearchingFavorites }
                                        .also {
                                            if (it && isViewReady) {
                                                Log.d("SEARCH_PRODUCT", "searchProductsInAlgolia")
                                                Log.d("SEARCH_PRODUCT", "startTime ${searchStartTime}")
                                                // The old start time is logged before it is
                                                // replaced, so the log shows when the previous
                                                // search started.
                                                searchStartTime = Date()
                                                this@SearchTextWatcher.searchJob = scope.launch {
                                                    searchProductsInAlgolia()
                                                }
                                            }
                                        }
                                }
                            }

                            1, 2 -> {
                                updateSearchCancelMargin()
                                if (searchInput.text.isEmpty()) {
                                    animateSearchButtons(false)
                                }
                                // Premium users search favorites on every edit, while other users
                                // search only when the field is cleared. mUserViewModel must be
                                // non-null at this point.
                                if (mUserViewModel!!.isPremium() || searchInput.text.toString().isEmpty()) {
                                    searchFavorites(null)
                                }
                            }
                        }
                    }
                }
            }

            // Mode 1 cancels the previous job and resets the dialog on every edit, before it
            // checks the new text.
            1 -> {
                println(
                    DateUtils.formatStatus("exerciseSearch -> searchJob is null ", searchJob == null)
                )
                searchJob?.cancel()

                (owner as PlanDialogFragment).resetSearchState()

                val isEmptySearch = owner.binding.searchInput.text!!.isEmpty()
                val searchSizeMinimun = owner.binding.searchInput.text!!.length < 2
                // These flags read whether the first and second tab custom views are selected; if
                // either one is selected, no search runs.
                val recentButtonState = owner.binding.tabs.getTabAt(0)?.customView?.isSelected == true
                val popularButtonState = owner.binding.tabs.getTabAt(1)?.customView?.isSelected == true
                println(
                    DateUtils.formatStatus(
                        "exerciseSearch -> isEmptySearch ",
                        isEmptySearch
                    )
                )
                println("exerciseSearch -> searchSizeMinimun $searchSizeMinimun")
                println("exerciseSearch -> recentButtonState $recentButtonState")
                println("exerciseSearch -> popularButtonState $popularButtonState")
                // For example, "ru" with no tab selected launches a search, but "r", or any
                // selected tab, does not.
                if (!isEmptySearch && !searchSizeMinimun && !recentButtonState && !popularButtonState) {
                    searchJob = scope.launch {
                        owner.runExerciseSearch()
                    }
                }
            }
        }
    }
}
