package app.menu

import app.payments.BillingSetupParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sets billing up when the menu starts: connects the store client for the signed-in user and
 * loads the paywall's products (the menu's discount offers read them).
 */
class PaywallSetupCoroutine(
    private val activity: MenuActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.paywallViewModel.initializeWithDefaults(
            activity.application,
            user = activity.mainViewModel.getUser(),
            comesFrom = BillingSetupParams.MENU_ACTIVITY
        )
    }
}
