/*
 * Returns the current team when the repository has one; otherwise it fetches the team and rewraps
 * that result.
 */
package teamrepo

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team

class CurrentTeamFetcher(private val api: TeamRepository) {
    suspend fun fetchCurrentTeam(): Response<Team> {
        val team = api.getCurrentTeam()

        return if(team != null) Response.Success(team)
        else {
            // There is no try/catch here, so exceptions from either repository call propagate to
            // the caller.
            val teamQuery = api.fetchTeam()
            when(teamQuery) {
                is Response.Success -> Response.Success(teamQuery.data)
                is Response.Error -> Response.Error(teamQuery.failure)
            }
        }
    }
}
