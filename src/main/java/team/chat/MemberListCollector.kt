/*
 * Merges each member list that arrives from the stream into the view model's current members, then
 * posts the merged list. A member with an id already present replaces that entry, and a new member
 * is appended.
 */
package team.chat

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import kotlinx.coroutines.flow.FlowCollector

/** Flujo: members lista de miembros del equipo */
internal class MemberListCollector(private val viewModel: ChatViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Response<*>
        val responseList = when (response) {
            is Response.Success<*> -> response.data as List<Member>
            is Response.Error -> {
                println(response.failure)
                emptyList<Member>()
            }
        }
        // A fresh copy is built, so the posted list is a new object. An error response merges
        // nothing and posts the current members again.
        val existing = ArrayList<Member>(viewModel.members.value ?: emptyList())
        for (newMember in responseList) {
            // For example, existing ids [1, 2] with incoming [2, 3] give [1, new 2, 3].
            val index = existing.indexOfFirst { it.id == newMember.id }
            if (index != -1) {
                existing[index] = newMember
            } else {
                existing.add(newMember)
            }
        }
        viewModel.members.postValue(existing)
        val names = responseList.map { it.name }
        println("memberNewMember $names")
    }
}
