/*
 * Loads a team by asking the repository to fetch with the given map and then reading the stored
 * team back.
 */
package app.team2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import app.healthconnect2.TeamRepository

class TeamLoader(private val repository: TeamRepository) {
    suspend fun loadTeam(map: HashMap<String,Any>): Response<Team> {
        return try {
            // The fetch's own return value is not checked; the result depends only on what getTeam
            // returns afterwards.
            repository.fetchTeam(map)
            val team = repository.getTeam()
            if (team == null) {
                Response.Error(Failure.RoomDatabaseError("No existe team"))
            } else {
                Response.Success(team)
            }
        } catch (e: Exception) {
            // Any exception is wrapped directly as the error.
            Response.Error(e)
        }
    }
}
