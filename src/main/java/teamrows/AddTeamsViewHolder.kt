package teamrows

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.ThreeViewBinding
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams

/**
 * The create / invite / find team row at the top of the waiting room's team list; its buttons
 * act on [teams], the screen showing the list.
 */
class AddTeamsViewHolder(
    val binding: ThreeViewBinding,
    val teams: WaitingRoomTeams
) : RecyclerView.ViewHolder(binding.root)
