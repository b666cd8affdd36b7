package preferences

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Preferences
import java.util.Date
import javax.inject.Inject

// Preference holders ProgressTrackerViewModel2 is built with; it calls only SavePreferencesUseCase.

class PreferencesRepository

class PreferencesUseCase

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
