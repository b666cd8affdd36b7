package app.network

import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.firestore.DocumentSnapshot
import javax.inject.Inject

/**
 * The menu's small calls out: a search query sent as the "search" event (read as
 * `useCase.send`), and a reload of the user's document (read as `api.load`).
 */
class ApiClient @Inject constructor(
    private val tracker: LogEventTracker,
    private val userRepository: UserRepository,
) {
    val useCase: ApiClient get() = this
    val api: ApiClient get() = this

    fun send(query: String) {
        tracker.trackEvent("search", query)
    }

    suspend fun load(): Response<DocumentSnapshot?> {
        val uid = userRepository.fetchUser()?.userID.orEmpty()
        return userRepository.fetchUserDocument(uid)
    }
}
