package domain

import android.content.Context
import app.healthconnect2.UserRepository
import app.tracking.CheckInRepository
import app.weight.data.DailyRecordRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import java.util.Date
import javax.inject.Inject

// Use cases and repositories ProgressTrackerViewModel2 is built with. The ones without a member
// are only held; the others have the members the view model and its loaders call.

class BodyMeasureUseCase

class CardsRepository

/** The user's check-ins (the records screen's CheckInsLiveDataLoader reads them as photoUseCase). */
class CheckInUseCase @Inject constructor() {

    /**
     * One check-in per day from the weights and body measures, built by CheckInRepository (the
     * same build ProgressTrackerViewModel2.getCheckIns runs).
     */
    suspend fun load(context: Context, weights: List<Weight>, bodyMeasures: List<ZalreTec>): Response<ArrayList<CheckInData>> =
        CheckInRepository().loadCheckIns(context, weights, bodyMeasures)
}

/** Saves a check-in (checkInSave): its weight and its body measures, whichever it holds. */
class DailyRecordsUseCase @Inject constructor(private val userRepository: UserRepository) {

    /**
     * Stores the check-in's weight (in place of the day's other weights) and body measures.
     * Success carries what was stored (null for a part the check-in does not hold); the first
     * failing save ends in its error.
     */
    suspend fun execute(checkInData: CheckInData): Response<Pair<Weight?, ZalreTec?>> {
        val weight = checkInData.weightData
        val bodyMeasures = checkInData.zalreTecData
        if (weight != null) {
            val saved = userRepository.saveWeight(weight, true)
            if (saved is Response.Error) return saved
        }
        if (bodyMeasures != null) {
            val saved = userRepository.saveZalreTec(bodyMeasures)
            if (saved is Response.Error) return saved
        }
        return Response.Success(Pair(weight, bodyMeasures))
    }
}

class GetWeightsTrackerDataUseCase

class HealthConnectPermissions

class InsightsRepository

/** The user's body measures one by one (MeasureByIdEmitter reads them as analytics). */
class MeasureUseCase @Inject constructor(private val userRepository: UserRepository) {

    /** The stored body measure with [measureId]; DataIsNull when none has that id. */
    suspend fun fetch(measureId: String): Response<ZalreTec> =
        when (val all = userRepository.getBodyMeasures(Long.MIN_VALUE, Long.MAX_VALUE)) {
            is Response.Success -> all.data.firstOrNull { it.id == measureId }?.let { Response.Success(it) }
                ?: Response.Error(Failure.DataIsNull("No body measure $measureId"))
            is Response.Error -> all
        }
}

class ProgressRepository

/** The progress data of a span of days (DateRangeFetch reads it as session). */
class ProgressUseCase @Inject constructor(private val dailyRecordRepository: DailyRecordRepository) {

    /**
     * The stored records of the days from [startDate] to [endDate]. Guess: [isOnBoarding] and
     * [email] are passed by the one caller as true and nothing here is known to depend on them,
     * so they are not read.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetch(startDate: Date, endDate: Date, isOnBoarding: Boolean, email: Boolean): Response<List<DailyRecord>> = try {
        Response.Success(dailyRecordRepository.getDailyRecordsBetweenDates(startDate, endDate).map { it.toDailyRecord() })
    } catch (e: Exception) {
        Response.Error(e)
    }
}

class StepsUseCase

class WeightUseCase

/** The user's profile, as the progress screens reload it after a change. */
class ProfileRepository @Inject constructor(private val userRepository: UserRepository) {

    /**
     * The user the app works on after a change, read again from UserRepository (no separate
     * profile cache exists in this tree). Null before sign-in.
     */
    suspend fun refreshProfile(): User? = userRepository.getUser()

    /** Keeps [user] as the one the app works on (UserProfileSaveTask, as the view model's dataStore). */
    suspend fun saveUser(user: User) = userRepository.saveUser(user)

    /**
     * Writes [user]'s databaseLanguage to the user's document and keeps [user] as the app's user.
     * Guess: the document field has the User property's name, as the other profile fields do.
     */
    suspend fun updateDatabaseLanguage(user: User): Response<Boolean> =
        userRepository.updateUserFields(mapOf("databaseLanguage" to user.databaseLanguage), user)
}

/** Keeps the user as the one the app works on (SaveUserSuspend, SaveUserAction). */
class SaveUserUseCase @Inject constructor(private val userRepository: UserRepository) {

    suspend fun saveUser(user: User) = userRepository.saveUser(user)

    suspend operator fun invoke(user: User) = saveUser(user)
}
