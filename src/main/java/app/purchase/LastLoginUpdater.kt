package app.purchase

import java.io.Serializable
import java.util.Date

class LastLoginUpdater(val parent: HiltBaseBottomSheetComponent) {

    suspend fun updateLastLogin(){

        val newComposition = hashMapOf<String, Serializable>(
            "lastLogin" to Date(),
            "justPurchasedFromWeb" to false,
        )

        // The login time is recorded and the web-purchase flag is cleared in one update.
        parent.userRepository.updateUserFields(newComposition)

    }

}
