package app.dailyrecord

import app.plan.PlanViewModel
import com.google.firebase.firestore.FirebaseFirestore
import java.text.Normalizer
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * Gives the signed-in user a referral code when the stored one is empty: the code is kept in
 * ReferralUsers under the user's id (as the referral screens look it up: code, codeUpperCase,
 * creationDate) and in the user's referralID. Failures are printed; the next start tries again.
 */
class ReferralIdTask(
    private val viewModel: PlanViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val user = viewModel.userRepository.getUser() ?: return
            if (user.userID.isEmpty() || !user.referralID.isNullOrEmpty()) return
            val code = newCode(user.name)
            FirebaseFirestore.getInstance().collection("ReferralUsers").document(user.userID).set(
                mapOf(
                    "code" to code,
                    "codeUpperCase" to code.uppercase(Locale.ROOT),
                    "creationDate" to Date()
                )
            ).await()
            user.referralID = code
            viewModel.userRepository.updateUserFields(mapOf("referralID" to code), user)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Up to five letters of the name (accents dropped), then four random digits: "MARIA4821". */
    private fun newCode(name: String): String {
        val letters = Normalizer.normalize(name, Normalizer.Form.NFD)
            .filter { it in 'A'..'Z' || it in 'a'..'z' }
            .take(5)
            .uppercase(Locale.ROOT)
            .ifEmpty { "USER" }
        return letters + Random.nextInt(1000, 10000)
    }
}
