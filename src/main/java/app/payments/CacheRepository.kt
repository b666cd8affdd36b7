package app.payments

import app.database.migrations.AppPreferences
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import javax.inject.Inject

/**
 * Carries the use case picked on this device (the "useCaseSelected" preference) into the user:
 * when it differs from the user's, the user and its document are updated. Success(true) when
 * written, Success(false) when there was nothing to write.
 */
class CacheRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val appPreferences: AppPreferences,
) {
    suspend fun execute(): Response<Boolean> = try {
        val selected = appPreferences.prefs.getString("useCaseSelected", null)
        val user = userRepository.fetchUser() ?: throw Failure.UserSessionsError("No user")
        if (selected.isNullOrEmpty() || selected == user.useCase) {
            Response.Success(false)
        } else {
            user.useCase = selected
            userRepository.updateUserFields(mapOf("useCase" to selected), user)
        }
    } catch (e: Exception) {
        Response.Error(e)
    }
}
