/*
 * Receives waiting-room results as a one-argument function, with clickId choosing what the
 * argument means. Id 0 takes a team list and passes it to applyFilters when pendingFetch is false,
 * then sets pendingFetch to true, so later deliveries are skipped while it stays true. Other ids
 * take a Throwable and show its failure message in an alert.
 */
package uj

import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import java.util.Date
import ne.canShow
import extensions.showAlert

class WaitingRoomTeamsResultCallback(
    private val teams: WaitingRoomTeams,
    private val clickId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (clickId) {
            0 -> {
                p1 as List<Team>?
                val teamsViewModel = teams.teamsViewModel
                // For example, with pendingFetch false, a list of 3 teams prints 3 and is
                // filtered. A second delivery then does nothing.
                if (!teams.pendingFetch) {
                    println("apply filters waitingrooms by teamsWaitingRoom")
                    // A null argument throws NullPointerException here once pendingFetch is false.
                    val teamsList = p1!!
                    teams.pendingFetch = true
                    println(teamsList.size.toString())
                    // An empty result still calls applyFilters, passing a new mutable list, so
                    // filtering runs even when no teams came back.
                    if (teamsList.isNotEmpty()) {
                        teams.applyFilters(teamsList)
                    } else {
                        teams.applyFilters(mutableListOf<Team>())
                    }
                    println("WR_END: ${Date()}")
                }
            }
            else -> {
                p1 as Throwable?
                println(p1)
                // No alert is shown for null, for Failure.RoomDatabaseError, or when canShow
                // reports that the screen cannot show one.
                if (p1 !is Failure.RoomDatabaseError && p1 != null && teams.canShow(teams)) {
                    val okText = teams.getString(2132017217)
                    val title = teams.getString(2132017596)
                    val errorMessage = teams.getFailureMessage(p1)
                    // The title is a single space, and the fetched title string is used as the No
                    // button label.
                    val infoTextAlert =
                        AlertDialobOject(
                            title = " ",
                            message = errorMessage,
                            okText = okText,
                            noText = title,
                            addViewLayout = true,
                        )
                    teams.showAlert(infoTextAlert)
                }
            }
        }
    }
}
