/*
 * Loads the signed-in user and the current team, then looks the user up among the team's members,
 * wrapping the outcome in a Response.
 */
package teamrepo

import app.healthconnect2.TeamRepository
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member

class CurrentMemberFetcher(private val api: TeamRepository, private val userSource: UserRepository) {
    suspend fun fetchCurrentMember(): Response<Member?> {
        return try {
            val user = userSource.getCurrentUser()
            val team = api.getCurrentTeam()
                ?: return Response.Success(null)

            // A null user falls back to an empty-string ID.
            val currentMember = team.fetchMemberByID(userUUID = user?.userID ?: "")

            Response.Success(currentMember)
        }catch (ex: Exception) {
            // Any exception from these lookups is returned as Response.Error.
            Response.Error(ex)
        }
    }
}
