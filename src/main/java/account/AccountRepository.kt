package account

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * The signed-in user's account as the paywall reads it.
 */
class AccountRepository(private val userRepository: UserRepository) {

    /** The user's data source (the preferences and the user's document). */
    val dataSource: UserRepository get() = userRepository

    /** The registered user (null: none signed in); an error when reading it failed. */
    suspend fun getUserStatus(): Response<User?> {
        return try {
            Response.Success(userRepository.getUserRegistered())
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
