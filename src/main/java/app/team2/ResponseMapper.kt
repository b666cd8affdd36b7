/*
 * Fetches the current team from the repository and hands the result back as a Response. Any
 * Failure or other exception thrown during the fetch becomes an Error instead of propagating.
 */
package app.team2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import app.healthconnect2.TeamRepository

class ResponseMapper(private val repository: TeamRepository) {
    suspend fun fetch(): Response<Team?> {
        return try {
            // Both branches rebuild the same kind of result, passing the data or failure through
            // unchanged.
            when (val response = repository.fetchCurrentTeam()) {
                is Response.Success -> {
                    Response.Success(response.data) // Mapea directamente el dato si es Success
                }
                is Response.Error -> {
                    Response.Error(response.failure) // Mapea el error sin cambios
                }
            }
        } catch (f : Failure) {
            Response.Error(f)
        }catch (e: Exception) {
            // A null exception message becomes the text "null", since toString is called on the
            // nullable message.
            Response.Error(Failure.ErrorWithMessage(e.message.toString()))
        }
    }
}
