/*
 * Runs on the main thread to give a filtered team list to the waiting-room adapter as header
 * items, then hides the progress bar. Both clickId branches do the same work. The list is cast to
 * ArrayList, so callers must pass a list whose runtime type is ArrayList. The screen's binding
 * must still be set when this runs, or the !! throws.
 */
package uj

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import extensions.setVisible

class TeamsFilteredRunnable(
    private val teams: WaitingRoomTeams,
    private val teamsFiltered: List<Team>,
    private val clickId: Int,
) : Runnable {
    override fun run() {
        when (clickId) {
            0 -> {
                teams.rvWaitingRoomTeamsAdapter.setHeaderItems(
                    teamsFiltered as ArrayList<Team>,
                )
                teams.binding!!.progressBar.setVisible(false)
            }
            else -> {
                teams.rvWaitingRoomTeamsAdapter.setHeaderItems(
                    teamsFiltered as ArrayList<Team>,
                )
                teams.binding!!.progressBar.setVisible(false)
            }
        }
    }
}
