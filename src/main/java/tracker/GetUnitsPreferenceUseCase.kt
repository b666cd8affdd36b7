package tracker

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The units the signed-in user chose (energy, mass/volume, length): null before sign-in. */
class GetUnitsPreferenceUseCase(private val userRepository: UserRepository) {
    operator fun invoke(): Flow<MetricPreferences?> = flow {
        emit(userRepository.getUser()?.preferences?.metricPreferences)
    }
}
