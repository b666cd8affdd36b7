/*
 * Asks TeamRepository.checkExists about the given string and reduces the answer to a Boolean
 * Response.
 */
package teamrepo

import app.healthconnect2.AttributionRepository
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class ExistenceChecker(
    private val api: TeamRepository,
    attributionRepository: AttributionRepository
) {
    suspend fun checkExists(string: String): Response<Boolean> {
        return try {
            val fetchTeam = api.checkExists(
                string
            )
            // Every Success maps to Success(true) whatever its payload, so callers never receive
            // Success(false).
            when(fetchTeam) {
                is Response.Success<*> -> {
                    Response.Success(true)
                }
                is Response.Error -> {
                    Response.Error(fetchTeam.failure)
                }
            }
        }catch (ex: Exception) {
             // Thrown exceptions are wrapped into Response.Error as well, the same shape as a
             // returned failure.
             Response.Error(ex)
        }
    }

}
