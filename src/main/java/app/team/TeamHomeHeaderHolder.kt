package app.team

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding

/**
 * The team home list's header row (TeamHomeAdapter's header view type): team name, current
 * challenge card and its action button. [isAdmin] is set while binding an ended challenge (true
 * when the user administers the team, so the button creates the next challenge).
 */
class TeamHomeHeaderHolder(
    val adapter: TeamHomeAdapter,
    val binding: LosingBenefitsBinding
) : RecyclerView.ViewHolder(binding.root) {

    var isAdmin: Boolean = false

    /**
     * Whether the signed-in user is a member of the shown team; MultiActionClickListener (kind 22)
     * then looks the member up with !! and branches on its admin flag.
     * guess: derived from the team's member list, since no caller sets it.
     */
    val isInTeam: Boolean
        get() = adapter.team.fetchMemberByID(adapter.user.userID) != null
}
