/*
 * Triggers the repository's sync fetch with the argument true and passes its Boolean result on as
 * a Response, writing a debug log line on success.
 */
package teamrepo

import android.util.Log
import app.healthconnect2.TeamRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class SyncFetcher(private val api: TeamRepository) {
    suspend fun fetchSync(): Response<Boolean> {
        return try {
            when(val response = api.fetchSync(true)) {
                is Response.Success -> {
                    val message = response.data
                    Log.d("Firebasado", "fetch")
                    Response.Success(message)
                }
                is Response.Error -> Response.Error(response.failure)
            }
        } catch (e: Exception) {
            // Exceptions become Response.Error, the same as a returned failure.
            Response.Error(e)
        }
    }
}
