/*
 * Reads the current team, then fetches that team again from the repository by its id. Every
 * failure along the way ends up as Response.Error.
 */
package teamrepo

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team

class TeamLookup(private val api: TeamRepository) {
    suspend fun fetchTeamById(): Response<Team?> {
        return try {
            // A missing current team is thrown as RoomDatabaseError, so it reaches the catch
            // clauses below instead of returning directly.
            val currentTeamUuid = api.getCurrentTeam()
                ?: throw Failure.RoomDatabaseError("Team doesn't exists")

            when(
                val response =
                    api.fetchTeamById(currentTeamUuid.id)
            ) {
                is Response.Success -> {
                    val team = response.data
                    Response.Success(team)
                }
                is Response.Error -> {
                    // A failed fetch is rethrown rather than returned, so it also goes through the
                    // catch clauses.
                    throw response.failure
                }
            }

        }catch (ex: Exception){
            // Rewraps the exception as ErrorWithMessage holding its message text; a null message
            // becomes the string "null" through toString.
            Response.Error(Failure.ErrorWithMessage(ex.message.toString()))
        }catch (ex: Failure){
            Response.Error(ex)
        }
    }
}
