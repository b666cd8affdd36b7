/*
 * Forwards a traffic status code and source to AttributionRepository, turning normal completion
 * into Success(true) and any thrown exception into Response.Error.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.healthconnect2.AttributionRepository

class UpdateStatusUseCase(private val dataSource: AttributionRepository) {
    suspend fun updateStatus(trafficStatusCode: Int, trafficSource: String): Response<Boolean> {
        return try {
            dataSource.updateTrafficStatus(trafficStatusCode, trafficSource)
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
