package com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views

/**
 * The answers of the waiting room's team requests (join, join by code, filter, create-team
 * dependencies), as WaitingRoomTeams observes them: Loading while a request runs, one success per
 * request, or Failed with the message to show.
 */
// Guess (reviewer): the payload types (TeamsSuccess.data a list for MultiViewAdapter.setHeaderItems,
// Failed.errorMessage a String) are read off WaitingRoomTeams; TeamViewModel does not emit these yet.
sealed class TeamState {
    object Loading : TeamState()

    /** The user joined the team they tapped. */
    object JoinTeamSuccess : TeamState()

    /** The code was checked; [data] is true when it let the user in (the dialog closes then). */
    data class JoinTeamByCodeSuccess(val data: Boolean) : TeamState()

    /** The teams matching the filters, shown as the list's header items. */
    data class TeamsSuccess(val data: ArrayList<*>) : TeamState()

    /** What the create-team dialog needs has been loaded. */
    object DependenciesSuccess : TeamState()

    data class Failed(val errorMessage: String?) : TeamState()
}
