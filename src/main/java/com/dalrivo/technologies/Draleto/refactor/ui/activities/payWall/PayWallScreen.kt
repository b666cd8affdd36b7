package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import enums.PayWallSource
import paywall.PaywallViewModel

/**
 * The paywall activity's content: the paywall screen, its plan choice, purchase and restore going
 * to the activity's PaywallViewModel (a purchase goes through the store's billing flow).
 */
@Composable
fun PayWallScreen(
    paywallOrigin: PayWallSource,
    isCoachPaywallEnabled: Boolean,
    paywallViewModel: PaywallViewModel,
    onBackClick: () -> Unit
) {
    val activity = LocalContext.current.findHostActivity()
    paywall2.PaywallScreen(
        onBackClick = onBackClick,
        onRestoreClick = { paywallViewModel.restorePurchases() },
        onPurchaseClick = {
            val storeId = paywallViewModel.getProductSelected()
            if (activity != null && storeId != null) {
                paywallViewModel.purchaseOrChangeSubscription(activity, null, storeId) {}
            }
        },
        onPlanSelected = { paywallViewModel.setProductSelected(it) }
    )
}

private fun Context.findHostActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
