package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/**
 * Producer block of the team's member stream: listens to the members of the user's team and
 * sends the whole list (Response.Success) after every change, or the Response.Error of a failed
 * read. Without a team it sends one error and ends.
 */
class FetchMembersBlock(
    private val teamRepository: TeamRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val team = teamRepository.getCurrentTeam()
            ?: when (val response = teamRepository.fetchTeam()) {
                is Response.Success -> response.data
                is Response.Error -> {
                    scope.send(Response.Error(response.failure))
                    scope.close()
                    return
                }
            }
        // The same list gathers the members over every snapshot of this stream.
        val registration = teamRepository.membersCollection(team.id)
            .addSnapshotListener(TeamUpdateListener(scope, teamRepository, team.id, ArrayList<Any?>()))
        scope.awaitClose { registration.remove() }
    }
}
