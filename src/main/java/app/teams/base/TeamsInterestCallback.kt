/*
 * Turns interest-screen results into fragment state, with kind choosing the branch. For kind 0, 1
 * and any kind other than 2, an interest list fills the fragment's matching food, activity or
 * objective list, and only while that list is still empty. Each of these branches then refreshes
 * the adapters and, when the screen is the filter dialog, reselects the user's interests and
 * recounts them. Kind 2 takes a nullable Throwable, logs its failure message and turns off the
 * progress bar and loading state.
 */
package app.teams.base

import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest as TeamInterest
import utils.ViewUtils

class TeamsInterestCallback(
    private val teamsFragment: TeamsInterestFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    // kind: 0 food interests, 1 activity interests, 2 fetch failure, else objective interests
    override fun invoke(state: Any?) {
        teamsFragment.run {
            when (kind) {
                0 -> {
                    // The state must be an ArrayList of interests here, or the cast throws.
                    val list = state as ArrayList<TeamInterest>
                    // The empty check makes a repeated delivery a no-op for the data, so items are
                    // not added twice. The adapters are still refreshed.
                    if (foodInterests.isEmpty()) {
                        println("Se hizo fecth de intereses Food")
                        if (list.size > 1) {
                            // Sorts in place by ascending id, so ids 3, 1, 2 are stored as 1, 2,
                            // 3. This also reorders the list the caller passed in.
                            list.sortWith(compareBy { it.id })
                        }
                        foodInterests.addAll(list)
                    }
                    refreshAdapters()
                    // Preselection and counting run only after the lists and adapters have been
                    // updated for this result.
                    if (isDialogFilter) {
                        preselectUserInterests()
                        countSelected()
                    }
                }

                1 -> {
                    val list = state as ArrayList<TeamInterest>
                    if (activityInterests.isEmpty()) {
                        println("Se hizo fecth de intereses Activities")
                        if (list.size > 1) {
                            list.sortWith(compareBy { it.id })
                        }
                        activityInterests.addAll(list)
                    }
                    refreshAdapters()
                    if (isDialogFilter) {
                        preselectUserInterests()
                        countSelected()
                    }
                }

                2 -> {
                    // A null error skips the log line, but the progress bar and loading state are
                    // still turned off.
                    val error = state as Throwable?
                    if (error != null) {
                        val failureMessage = getFailureMessage(error)
                        println(failureMessage)
                    }
                    ViewUtils.setVisible(binding.progressBar, false)
                    ViewUtils.setLoading(teamsFragment, false)
                }

                else -> {
                    val list = state as ArrayList<TeamInterest>
                    if (objectiveInterests.isEmpty()) {
                        println("Se hizo fecth de intereses Objectives")
                        // Unlike food and activity interests, objectives are kept in the order
                        // they arrive.
                        objectiveInterests.addAll(list)
                    }
                    refreshAdapters()
                    if (isDialogFilter) {
                        preselectUserInterests()
                        countSelected()
                    }
                }
            }
        }
    }
}
