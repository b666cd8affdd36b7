package domain

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import javax.inject.Inject

/**
 * Saves the user the app works on. The view models call it as saveUserUseCase(user) and ignore
 * any result; the work is the user repository's saveUser.
 */
class SaveUserUseCase @Inject constructor(
    private val userRepository: UserRepository,
) {
    /** Keeps the user as the one the app works on (SaveUserSuspend, SaveUserAction). */
    suspend fun saveUser(user: User) = userRepository.saveUser(user)

    suspend operator fun invoke(user: User) {
        saveUser(user)
    }
}
