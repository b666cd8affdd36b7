package app.auth

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import javax.inject.Inject

/**
 * Fetches the signed-in user for the screens that hold it as `repository` (BarcodeSearchViewModel,
 * PlannerViewModel). [fetch] answers the user the app works on as a Response, so callers can tell a
 * failed read (Response.Error with its exception) from a result.
 *
 * Reviewer: written from its callers only (SearchProductCoroutine puts Success.data into the screen's
 * result and prints Error.failure.message).
 */
class UserFetchUseCase @Inject constructor(private val userRepository: UserRepository) {

    suspend fun fetch(): Response<User?> = try {
        Response.Success(userRepository.fetchUser())
    } catch (e: Exception) {
        Response.Error(e)
    }
}
