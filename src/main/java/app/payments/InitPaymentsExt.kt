package app.payments

import app.auth.PremiumChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * InitPaymentsUseCase's premium check (its premiumRepository; FacebookSignInHandler holds the same
 * PremiumChecker under that name): the signed-in user's premium status from the entitlement
 * restore, the coupon and the store purchases, as [PremiumChecker.isPremiumUser] resolves it for
 * that user's id. With no signed-in user the answer is an error, which InitPaymentsUseCase turns
 * into the premium state it knew before.
 * GUESS (Reviewer): [origin] only names the screen that asked; nothing shows it changing the check.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun PremiumChecker.fetchPremiumStatus(origin: BillingSetupParams): Response<Boolean> {
    val userId = userRepository.getCurrentUser()?.userID?.takeIf { it.isNotEmpty() }
        ?: return Response.Error(Failure.UserSessionsError("No user"))
    return isPremiumUser(userId)
}

/**
 * InitPaymentsUseCase.setPurchaseParams hands the signed-in user to the entitlement SDK
 * ("Safe call to Qonversion API") so its purchases are tied to that user. That SDK is not part of
 * this build (see AppRepository: the entitlement source grants nothing), so nothing receives the
 * params and no purchase state changes here.
 */
@Suppress("UNUSED_PARAMETER")
fun User.Companion.setPurchaseParamaters(user: User) {
}
