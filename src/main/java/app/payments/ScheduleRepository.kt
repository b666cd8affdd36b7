package app.payments

import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * The payment status the menu checks on refresh: whether the signed-in user has a purchase on
 * record (a document in "Purchasers" under the user's id).
 */
class ScheduleRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val firestore: FirebaseFirestore,
) {
    suspend fun execute(): Response<Boolean> = try {
        val uid = userRepository.fetchUser()?.userID?.takeIf { it.isNotEmpty() }
            ?: throw Failure.UserSessionsError("No user")
        val snapshot = firestore.collection("Purchasers").document(uid).get().await()
        Response.Success(snapshot.exists())
    } catch (e: Exception) {
        Response.Error(e)
    }
}
