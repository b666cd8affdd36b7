package app.network

import app.healthconnect2.UserRepository
import app.logs.CrashLogger
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.HealthConnectDataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.InsertWeightResponse
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * What the menu shows for a weight that came from Health Connect: the progress towards the
 * user's target weight (0–100) once a new weight was read, nothing otherwise.
 */
class ApiService @Inject constructor(
    private val weightSync: CrashLogger,
    private val userRepository: UserRepository,
) {
    suspend fun fetchHealthConnectData(): Response<HealthConnectDataResponse> = try {
        val weight = weightSync.takePendingWeight()
        val user = userRepository.fetchUser()
        if (weight == null || user == null) {
            Response.Success(HealthConnectDataResponse(null, null))
        } else {
            val total = user.diet.initialWeight - user.diet.targetWeight
            val advance = if (total == 0.0) 100 else
                (((user.diet.initialWeight - weight) / total) * 100).roundToInt().coerceIn(0, 100)
            Response.Success(HealthConnectDataResponse(null, InsertWeightResponse(advance, true)))
        }
    } catch (e: Exception) {
        Response.Error(e)
    }
}
