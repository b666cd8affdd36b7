package app.ads

import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/** The text the menu's feedback prompt shows while open. */
data class FeedbackMessage(val message: String?)

/**
 * Loads the feedback prompt's message from the app's parameters ("Parametros/feedbackPrompt"),
 * in the user's language when a field for it exists ("message_ES"), else the "message" field.
 */
class AdsManager @Inject constructor(
    private val firestore: FirebaseFirestore,
) {
    suspend fun load(): Response<FeedbackMessage> = try {
        val snapshot = firestore.collection("Parametros").document("feedbackPrompt").get().await()
        val language = UserSession.user?.language.orEmpty()
        val message = snapshot.getString("message_$language") ?: snapshot.getString("message")
        Response.Success(FeedbackMessage(message))
    } catch (e: Exception) {
        Response.Error(e)
    }
}
