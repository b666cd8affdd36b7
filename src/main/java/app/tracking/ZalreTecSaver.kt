package app.tracking

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import app.healthconnect2.BodyDataRepository
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository

class ZalreTecSaver(
    // Accepted by the constructor but not used by this class
    bodyDataRepository: BodyDataRepository,
    private val healthRepository: UserRepository,
    private val zalreTecRepository: HealthConnectSync
) {
    /**
     * Every exception is printed and then rethrown, so callers get the failure signal.
     */
    suspend fun saveZalreTec(zalreTec: ZalreTec) {
        try {
            when (val response = healthRepository.saveZalreTec(zalreTec)) {
                is Response.Success<*> -> {}
                is Response.Error -> throw response.failure
            }
            // Reached only after a successful save, because an Error response is rethrown above.
            zalreTecRepository.syncFatRecords(arrayListOf(zalreTec))
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
