/*
 * One observer class serves two screens, and the constructor used decides which. In search mode it
 * receives a pair of products and a search id. It stops the pending search job, hides the progress
 * bar, refills the view model's recent items, shows results or the empty state, and records the
 * query in history. In fasting mode it receives the response of a fast update. On success it
 * clears the loading timer and, unless an ad is loading, opens the achievement sheet for the
 * updated fast; on error it shows a message. Either way the passed view is re-enabled.
 */
package app.database.tab

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import navigation.NavigationHelper
import utils.ViewUtils
import java.util.Date

class ResultObserver : Observer<Any?> {
    /**
     * Set to 0 by the search constructor and 1 by the fasting one; onChanged branches on it and
     * casts fragment and argument to match.
     */
    val observerId: Int
    val fragment: Fragment
    /**
     * Holds limitReached in search mode, which is forwarded to showSearchResults, and isAdLoading
     * in fasting mode.
     */
    val flag: Boolean
    /**
     * Holds the query string in search mode and, in fasting mode, the view to re-enable.
     */
    val argument: Any

    constructor(databaseFragment: DatabaseFragment, query: String, limitReached: Boolean) {
        observerId = 0
        fragment = databaseFragment
        argument = query
        flag = limitReached
    }

    constructor(view: View, fastingFragment: FasticMainFragment, isAdLoading: Boolean) {
        observerId = 1
        fragment = fastingFragment
        flag = isAdLoading
        argument = view
    }

    override fun onChanged(value: Any?) {
        when (observerId) {
            0 -> {
                val pair = value as Pair<*, *>
                val databaseFragment = fragment as DatabaseFragment
                val query = argument as String
                val products = pair.first as List<*>
                val searchId = pair.second as String
                // Now that a result has arrived, the in-flight search job is stopped and the
                // search is marked as cleared.
                databaseFragment.searchJob?.cancel(null)
                databaseFragment.searchCleared = true
                if (!databaseFragment.showsDialog) {
                    databaseFragment.databaseViewModel.searchQuery = query
                }
                ViewUtils.setVisible(databaseFragment.binding!!.progressBar, false)
                val date = Date()
                // Milliseconds since searchStartTime, used only for logging; for example, a start
                // at 5000 ms and now at 6250 ms gives 1250.
                val elapsed = date.time - databaseFragment.searchStartTime.time
                Log.d("SEARCH_PRODUCT", "endateee $date MILISECONDS $elapsed")
                val results = ArrayList<Any?>()
                results.addAll(products)
                // Recent items are cleared before the checks below, so an empty search box or a
                // tab other than the first leaves the list empty.
                databaseFragment.databaseViewModel.recentItems.clear()
                if (databaseFragment.binding!!.searchEditText.text.toString().length > 0) {
                    // Results are applied only on the first tab; on other tabs they are dropped
                    // and no history is saved.
                    if (databaseFragment.binding!!.tabLayout.selectedTabPosition == 0) {
                        if (!results.isEmpty()) {
                            databaseFragment.databaseViewModel.recentItems.addAll(results as Collection<Any>)
                            println("list Products Algolia Items")
                            databaseFragment.binding!!.recyclerViewList.scrollToPosition(0)
                            ViewUtils.setVisible(databaseFragment.binding!!.emptyState.root, false)
                            ViewUtils.setVisible(databaseFragment.binding!!.recyclerViewList, true)
                            println("recycleViewLista -> true 3")
                            databaseFragment.databaseViewModel.updateSearchState(false, databaseFragment.mUserViewModel!!, query)
                            databaseFragment.showSearchResults(searchId, flag, results)
                        } else {
                            databaseFragment.databaseViewModel.updateSearchState(false, databaseFragment.mUserViewModel!!, query)
                            databaseFragment.binding!!.searchEditText.text.toString()
                            databaseFragment.showNoResults()
                        }
                        // Premium users get the query saved after a delay, others right away
                        if (databaseFragment.mUserViewModel!!.isPremium()) {
                            databaseFragment.lastSearchQuery = query.trim()
                            // insetsListener is used as a timer here. Cancelling it and then
                            // starting it restarts the countdown, so rapid searches leave only the
                            // last stored query pending.
                            val timer = databaseFragment.insetsListener
                            timer.cancel()
                            timer.start()
                        } else {
                            databaseFragment.addToSearchHistory(query.trim())
                        }
                    }
                }
            }
            else -> {
                val response = value as Response<*>
                val fastingFragment = fragment as FasticMainFragment
                val view = argument as View
                when (response) {
                    is Response.Success<*> -> {
                        // The loading timer is cancelled and nulled on every success, whether or
                        // not an ad is loading.
                        fastingFragment.loadingTimer?.cancel()
                        fastingFragment.loadingTimer = null
                        if (!flag) {
                            fastingFragment.dismissLoading()
                            // Finds the fast whose uid matches fastToUpdate. If the list is
                            // non-empty, fastToUpdate must be non-null or the !! throws. It is
                            // cleared afterwards, so a later success finds no match.
                            val updatedFast = (response.data as Iterable<*>).firstOrNull {
                                (it as Fast).uid == fastingFragment.fastToUpdate!!.uid
                            } as Fast?
                            fastingFragment.fastToUpdate = null
                            // With no matching fast there is no navigation, though loading has
                            // already been dismissed.
                            if (updatedFast != null) {
                                println("fastingUpdated $updatedFast")
                                val navController = NavigationHelper.findNavController(fastingFragment)
                                val bundle = Bundle()
                                bundle.putSerializable("ARGS_FASTING", updatedFast)
                                navController.navigate(R.id.fastingAchievedModalBottomFragment, bundle, null)
                            }
                        } else {
                            fastingFragment.dismissLoading()
                        }
                    }
                    is Response.Error -> {
                        // On error neither the loading timer nor dismissLoading is touched; only
                        // the message appears.
                        val message = fastingFragment.getString(R.string.error_button_fasting)
                        ViewUtils.showMessage(fastingFragment, message)
                    }
                }
                // Runs after both success and error, restoring the view to enabled and fully
                // opaque.
                view.isEnabled = true
                view.alpha = 1.0f
            }
        }
    }
}
