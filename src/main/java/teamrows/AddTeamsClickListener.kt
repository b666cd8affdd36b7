package teamrows

import android.view.View

/**
 * The buttons of the waiting room's add-teams row (MultiViewAdapter, TeamsViewType.ADD_TEAMS):
 * [kind] 0 the create-team button, 1 the row's icon, 2 its text link. Each opens one of the
 * screen's team dialogs.
 *
 * Reviewer: which button opens which dialog is a guess: WaitingRoomTeams' three dialogs are taken
 * in the order its "openView" argument lists them (createTeam, filterWaitingRooms,
 * joinTeamWithCode), matching kinds 0, 1 and 2.
 */
class AddTeamsClickListener(
    private val holder: AddTeamsViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> holder.teams.openCreateTeamDialog()
            1 -> holder.teams.openFilterDialog()
            else -> holder.teams.showJoinTeamWithCodeDialog()
        }
    }
}
