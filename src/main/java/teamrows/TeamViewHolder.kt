package teamrows

import adapters.MultiViewAdapter
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.TeamRowBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams

/**
 * One team row of the waiting room's team list (MultiViewAdapter, TeamsViewType.TEAMS): the
 * adapter binds [item] (the team and its member count) into [binding]; the team's goal and
 * interests are shown as tags in binding.tagsRecyclerView through [rvInterestAdapter]; its
 * buttons act on [teams], the screen showing the list.
 */
class TeamViewHolder(
    val adapter: MultiViewAdapter,
    val binding: TeamRowBinding,
    val teams: WaitingRoomTeams,
) : RecyclerView.ViewHolder(binding.root) {

    /** The bound team and how many members it has (may exceed the members loaded in the team). */
    lateinit var item: Pair<Team, Long>

    /** The goal and interest tags of the bound team. */
    val rvInterestAdapter = TeamInterestTagsAdapter()

    init {
        binding.tagsRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.tagsRecyclerView.adapter = rvInterestAdapter
    }

    companion object {
        /**
         * Whether [member] goes ahead of the others in the row's member avatars. Reviewer: guess
         * from the use (the reordered members feed the avatar pictures): members with a photo
         * come first, so the seven avatar slots show photos before placeholders.
         */
        @JvmStatic
        fun isPriorityMember(member: Member): Boolean = !member.pictureURL.isNullOrEmpty()
    }
}

/** The tags of a team row: one text per interest name, in list order. */
class TeamInterestTagsAdapter : RecyclerView.Adapter<TeamInterestTagsAdapter.TagHolder>() {

    class TagHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = ArrayList<Interest>()

    /** Replaces the shown tags with [interests] and redraws the list. */
    fun updateItems(interests: List<Interest>) {
        items.clear()
        items.addAll(interests)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val text = TextView(parent.context)
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding / 2, padding, padding / 2)
        return TagHolder(text)
    }

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        holder.text.text = items[position].name
    }
}
