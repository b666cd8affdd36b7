package domain

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import javax.inject.Inject

// Use cases and repositories ProgressTrackerViewModel2 is built with. The view model only holds
// the ones below without a member; refreshProfile and the user saves are called.

class BodyMeasureUseCase

class CardsRepository

class CheckInUseCase

class DailyRecordsUseCase

class GetWeightsTrackerDataUseCase

class HealthConnectPermissions

class InsightsRepository

class MeasureUseCase

class ProgressRepository

class ProgressUseCase

class StepsUseCase

class WeightUseCase

/** The user's profile, as the progress screens reload it after a change. */
class ProfileRepository @Inject constructor(private val userRepository: UserRepository) {

    /**
     * The user the app works on after a change, read again from UserRepository (no separate
     * profile cache exists in this tree). Null before sign-in.
     */
    suspend fun refreshProfile(): User? = userRepository.getUser()
}
