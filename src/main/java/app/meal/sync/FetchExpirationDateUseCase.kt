/*
 * Works out when the user's access ends by taking the later of two dates: a coupon end timestamp
 * read from the user's stored document and the expiration date of a Qonversion entitlement. A
 * source that fails or has no date counts as 0 ms, so with neither present the result wraps
 * Date(0). A missing current user yields an InconsistentData error. Any exception thrown along the
 * way becomes Response.Error.
 */
package app.meal.sync

import android.util.Log
import com.google.firebase.Timestamp
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import app.database.migrations.AppPreferences
import app.healthconnect2.AppRepository
import app.healthconnect2.UserRepository
import java.util.Date
import kotlin.math.max

class FetchExpirationDateUseCase(
        private val entitlementRepository: AppRepository,
        private val userRepository: UserRepository,
        sharedPreferencesDraleto: AppPreferences
) {
    suspend fun fetch(): Response<FolateKey> {
        return try {
            var userCoupon: Date? = null
            // Without a current user there is no document to read, so the method stops before
            // querying either source.
            val user = userRepository.fetchCurrentUser()
                    ?: return Response.Error(Failure.InconsistentData())
            when (val response =
                    userRepository.fetchUserDocument(
                            user.userID
                    )) {
                is Response.Success -> {
                    val doc = (response as Response.Success).data
                    // If the field is missing or is not a Firebase Timestamp, the coupon stays
                    // null instead of throwing.
                    userCoupon = (doc?.get("fechaFinCupon") as? Timestamp)
                            ?.toDate()
                }
                is Response.Error -> {
                    // A failed document fetch is not fatal; the entitlement date alone then
                    // decides.
                    userCoupon = null
                }
            }
            val qonversionExpirationDate = when (val response = entitlementRepository
                    .fetchEntitlement().let {
                        when (it) {
                            is Response.Success<*> -> it.data as QEntitlement?
                            is Response.Error -> {
                                // An entitlement fetch failure is printed and treated as no
                                // entitlement, so the coupon alone decides.
                                it.failure.printStackTrace()
                                null
                            }
                        }
                    }) {
                is QEntitlement -> {
                    response
                }
                else -> null
            }?.expirationDate
            // Example: an entitlement ending at 1,700,000,000,000 ms and a coupon at
            // 1,600,000,000,000 ms give 1,700,000,000,000. Two nulls give 0, the epoch.
            val maxExpiration = max(
                    qonversionExpirationDate
                            ?.time
                            ?: 0L,
                    userCoupon
                            ?.time
                            ?: 0L
            )

            val expirationDate = FolateKey(Date(maxExpiration))
            Log.d("FetchExpirationDateUseCase", "ExpirationDate: $expirationDate")
            Response.Success(expirationDate)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
