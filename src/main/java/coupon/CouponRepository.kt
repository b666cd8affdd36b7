package coupon

import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

/**
 * Redeems premium (coupon) codes for the signed-in user: the code must exist in CodigosPremium
 * (see CouponValidator); the redemption is then written to the code's document. eventTracker is
 * the analytics tracker the paywall logs through.
 */
class CouponRepository(
    val eventTracker: LogEventTracker,
    private val validator: CouponValidator = CouponValidator(),
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()
) {

    /** Success(true) once the code is recorded as used by the current user. */
    suspend fun applyPromoCode(code: String): Response<Boolean> {
        val uid = auth.currentUser?.uid
            ?: return Response.Error(Failure.DataNotFound("No signed-in user"))
        val checked = validator.validate(code)
        if (checked is Response.Error) return Response.Error(checked.failure)
        return try {
            firestore.collection(CouponValidator.CODE_PREMIUM).document(code.trim())
                .update(hashMapOf<String, Any>("idUsuario" to uid, "fechaUso" to java.util.Date()))
                .await()
            Response.Success(true)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
