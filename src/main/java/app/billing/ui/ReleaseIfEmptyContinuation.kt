package app.billing.ui

import kotlin.jvm.internal.A_2
import paywall.PaywallViewModel

internal suspend fun releaseIfEmptyContinuation(it: ArrayList<*>?, scope: A_2) {
    // A null list is ignored; only a non-null empty list triggers a subscription refresh.
    if (it != null && it.isEmpty()) {
        val viewModel = scope.d as PaywallViewModel?
        if (viewModel != null) {
            viewModel.refreshSubscription()
        }
    }
}
