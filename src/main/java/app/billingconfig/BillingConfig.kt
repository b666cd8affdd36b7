package app.billingconfig

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import javax.inject.Inject

/**
 * The premium the user got from a redeemed premium code, as kept in the preferences. The menu
 * reads it as `wallet.checkStatus()` on refresh.
 */
class BillingConfig @Inject constructor(
    private val appPreferences: AppPreferences,
) {
    val wallet: BillingConfig get() = this

    /** Success(true) once the premium from a redeemed code has reached its end date. */
    suspend fun checkStatus(): Response<Boolean> = try {
        Response.Success(appPreferences.isPremiumFromCouponEndDate)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
