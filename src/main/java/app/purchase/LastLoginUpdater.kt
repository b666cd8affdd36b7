package app.purchase

import app.healthconnect2.UserRepository
import java.io.Serializable
import java.util.Date

// guess: the owner's type was lost; all the updater uses of it is its user repository.
class LastLoginUpdater(val userRepository: UserRepository) {

    suspend fun updateLastLogin(){

        val newComposition = hashMapOf<String, Serializable>(
            "lastLogin" to Date(),
            "justPurchasedFromWeb" to false,
        )

        // The login time is recorded and the web-purchase flag is cleared in one update.
        userRepository.updateUserFields(newComposition)

    }

}
