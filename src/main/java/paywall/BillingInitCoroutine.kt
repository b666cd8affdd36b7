/*
 * Loads the saved user, sets up billing and publishes the outcome through the view model's states.
 * The user must be fetched first, because the success path compares its premium flag with the
 * Boolean that billing returns.
 */
package paywall

import android.app.Application
import android.util.Log
import app.payments.BillingSetupParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaymentStartDate

suspend fun BillingInitCoroutine(viewModel: PaywallViewModel, app: Application, fromLogin: Boolean, params: BillingSetupParams, notifyLoaded: Boolean) {
    val gVar = viewModel.subscriptionRepository.fetchUser()
    val data: User? = when (gVar) {
        is Response.Success<*> -> gVar.data as User
        is Response.Error -> null
    }
    viewModel.user = data
    val psVar = viewModel.productCatalog.setupBilling(app, fromLogin, params)
    when (psVar) {
        is Response.Success<*> -> {
            viewModel.paywallSignal.value = true
            var bVar = PaymentStartDate(psVar.data as Boolean)
            val g12 = viewModel.user
            // z2 is true only when a saved user exists and its premium flag differs from
            // billing's. For example, saved false and billing true gives true, while a failed user
            // fetch leaves the user null and gives false.
            val z2 = g12 != null && g12.isPremium != (psVar.data as Boolean)
            Log.d("FREETRIAL", "isFromLogin " + fromLogin + " isDifferentPremium : " + z2 + "  USERBEFORE " + viewModel.user?.isPremium.toString())
            // Coming from login, a changed premium flag or the forced-expired preference each push
            // billing's premium value to premiumUpdate.
            if (fromLogin || z2 || viewModel.preferences.prefs.getBoolean("ARGS_FORCE_EXPIRED_VIEW", false)) {
                viewModel.premiumUpdate.setValue(psVar.data)
                // Same first value, second value set to true
                bVar = bVar.copy(bVar.component1(), true)
            }
            System.out.println("Se inicializo Play Billing y Qonversion correctamente")
            viewModel.errorState.postValue(bVar)
            viewModel.successState.postValue(true)
            viewModel.discountState.postValue(true)
            if (notifyLoaded) {
                viewModel.renewalState.value = true
            }
        }
        is Response.Error -> {
            // On error, PaymentStartDate carries the saved user's premium flag, or false when no
            // user was loaded.
            viewModel.errorState.postValue(PaymentStartDate(viewModel.user?.isPremium ?: false))
            System.out.println("Ocurrio un error al obtener los precios de billing y qonversion")
        }
    }
}
