package coupon

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

/**
 * Checks a premium (coupon) code against the CodigosPremium collection, whose document id is the
 * code. Success carries the code document's fields; an unknown or empty code is
 * Failure.DataNotFound, a read failure is returned as the error.
 */
class CouponValidator(private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()) {

    suspend fun validate(code: String): Response<Map<String, Any>> {
        val id = code.trim()
        if (id.isEmpty()) return Response.Error(Failure.DataNotFound())
        return try {
            val snapshot = firestore.collection(CODE_PREMIUM).document(id).get().await()
            val data = snapshot.data
            if (!snapshot.exists() || data == null) Response.Error(Failure.DataNotFound())
            else Response.Success(data)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    companion object {
        const val CODE_PREMIUM: String = "CodigosPremium"
    }
}
