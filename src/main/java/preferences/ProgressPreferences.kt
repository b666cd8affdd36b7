package preferences

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase
import com.dalrivo.technologies.Draleto.refactor.data.local.models.relations.DailyRecordProgressTrackerData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import java.util.Date
import javax.inject.Inject

// Preference holders ProgressTrackerViewModel2 is built with; it calls SavePreferencesUseCase,
// and DailyRecordsFetch reads PreferencesUseCase.repository.

/**
 * The stored days as the progress tracker reads them (DailyRecordsFetch). Guess: the caller
 * times this as the daily-record fetch, so it reads DailyRecordDao.getAllProgressTrackerData.
 */
class PreferencesRepository @Inject constructor(private val database: DraletoDatabase) {

    /** Every stored day, oldest first; an exception becomes an error response. */
    suspend fun fetchPreferences(): Response<List<DailyRecordProgressTrackerData>> = try {
        Response.Success(withContext(Dispatchers.IO) { database.dailyRecordDao().getAllProgressTrackerData() })
    } catch (e: Exception) {
        Response.Error(e)
    }
}

class PreferencesUseCase @Inject constructor(val repository: PreferencesRepository)

class UserPreferencesRepository

/** Stores the user's changed preferences: on the user the app works on and in the user's document. */
class SavePreferencesUseCase @Inject constructor(private val userRepository: UserRepository) {

    /**
     * Guess: [date] is the day the change was made on; nothing in this tree stores it with the
     * preferences, so it is only logged.
     */
    suspend operator fun invoke(preferences: Preferences, date: Date): Response<Boolean> {
        val user = userRepository.getUser()
        user?.preferences = preferences
        userRepository.logCall("SavePreferencesUseCase $date")
        return userRepository.updatePreferences(mapOf("preferences" to preferences), user)
    }
}
