/*
 * Shows or hides the inactive-members card of a team view holder. Inactive members are fetched on
 * the IO dispatcher, and then the current user's member record is looked up. The card, with a
 * fresh MultiTypeAdapter list, appears only when that list is non-empty and the member is an admin
 * with inactive-member notifications enabled.
 */
package app.team

import androidx.recyclerview.widget.LinearLayoutManager
import app.recipes.MultiTypeAdapter
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.ViewUtils

suspend fun checkInactiveMembers(fragment: TeamHomeAdapter,viewHolder: MemberViewHolder){
    try {
        val inactiveMembers = withContext(Dispatchers.IO) {
            fragment.team.fetchInactiveMembers() as ArrayList<Pair<Member, Int>>
        }
        val currentMember = fragment.team.fetchMemberByID(fragment.user.getUserID())
        // If the current user has no member record, the card is left in whatever state it had.
        if(currentMember!=null){
            if (inactiveMembers.isNotEmpty() && currentMember.isAdmin() && currentMember.getNotificationsPreferences().isInactiveMemberEnabled) {
                val binding = viewHolder.binding
                ViewUtils.setVisible(binding.inactiveMembersCard , true )
                viewHolder.membersAdapter = MultiTypeAdapter(inactiveMembers,fragment.context,viewHolder.memberListener)
                binding.inactiveMembersList.layoutManager = LinearLayoutManager(binding.inactiveMembersList.context)
                binding.inactiveMembersList.adapter = viewHolder.membersAdapter
            }else{
                ViewUtils.setVisible(viewHolder.binding.inactiveMembersCard , false)
            }
        }
    }catch (e: CancellationException){
        throw e
    }catch (e: Exception){
        e.printStackTrace()
        ViewUtils.setVisible(viewHolder.binding.inactiveMembersCard , false)
    }
}
