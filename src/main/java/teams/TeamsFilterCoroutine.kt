package teams

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FilterWaitingRoomTeamsRequest
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import teamsmodel.TeamViewModel

/**
 * Reads the public teams and emits those the request lets the user see: none whose name holds a
 * forbidden keyword, none already full, and with searchByObjective only the teams sharing a food
 * or activity interest with the user. A failed read emits an empty list.
 */
class TeamsFilterCoroutine(
    private val viewModel: TeamViewModel,
    private val request: FilterWaitingRoomTeamsRequest,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val response = viewModel.teamRepository.fetchTeams()
        val teams: List<Team> = (response as? Response.Success<*>)?.data as? List<Team> ?: emptyList()
        val forbidden = request.forbiddenKeyWords.map { it.lowercase() }.filter { it.isNotBlank() }
        val userInterests = (request.user.interestFood + request.user.interestActivities).map { it.toString() }.toSet()
        val visible = teams.filter { team ->
            val name = team.name.lowercase()
            forbidden.none { name.contains(it) } &&
                team.members.size < team.maxMembers &&
                (!request.searchByObjective ||
                    (team.interestsFood + team.interestsActivities).any { it.id in userInterests })
        }
        scope.emit(ArrayList(visible))
    }
}

fun TeamsFilterCoroutine(
    viewModel: TeamViewModel,
    request: FilterWaitingRoomTeamsRequest,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend LiveDataScope<Any?>.() -> Unit = { TeamsFilterCoroutine(viewModel, request).run(this) }
