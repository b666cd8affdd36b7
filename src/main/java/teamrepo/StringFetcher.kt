/*
 * Fetches a string value for a coach and a date string. Both Response.Error and any thrown
 * exception collapse into an empty string, so an empty result may also mean failure.
 */
package teamrepo

import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class StringFetcher(private val api: TeamRepository) {
    suspend fun fetchValue(teamCoach: String, dateString: String): String {
        return try {
            val response = api.fetchValue(
                teamCoach,
                dateString
            )
            when(response) {
                is Response.Success ->
                    response.data
                is Response.Error -> ""
            }
        }catch (e: Exception){
            ""
        }
    }
}
