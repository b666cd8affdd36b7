/*
 * Saves a team for a user. Only when the save succeeds does it log an analytics event, send a
 * notification, read a string resource and signal a team change, then return the saved data. A
 * save error is passed through. Because these steps run inside the try, an exception thrown by any
 * of them after a successful save still ends in an Error result.
 */
package app.team2

import android.content.Context
import android.os.Bundle
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.healthconnect2.LogEventTracker
import app.healthconnect2.TeamRepository
import app.healthconnect2.UserRepository

class TeamCreator(
    private val repository: TeamRepository,
    private val analytics: LogEventTracker,
    private val context: Context,
    private val notifier: UserRepository
) {
    suspend fun createTeam(team: Team,user:User): Response<Team> {
        return try {
            when (val response = repository.saveTeam(team,user)) {
                is Response.Success -> {
                    analytics.getAnalytics().logEvent(Bundle(), "teamCreado")
                    notifier.sendNotification("teamCreado")
                    context.getString(R.string.setTeamMessage, user.name)
                    repository.notifyTeamChange(10)
                    // The returned team is the repository's data, not the argument passed in.
                    Response.Success(response.data)
                }
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (f : Failure) {
            // A thrown Failure is returned as the error itself.
            Response.Error(f)
        }catch (e: Exception) {
            // Captura otras excepciones genéricas
            Response.Error(Failure.ErrorWithMessage(e.message.toString()))
        }
    }
}
