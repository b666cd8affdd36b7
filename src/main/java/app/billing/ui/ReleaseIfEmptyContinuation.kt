/*
 * Refreshes the subscription through the PaywallViewModel in scope only when the list is non-null
 * and empty.
 */
package app.billing.ui

import paywall.PaywallViewModel
import kotlin.jvm.internal.Ref

internal suspend fun releaseIfEmptyContinuation(it: ArrayList<*>?, scope: Ref.ObjectRef<Any?>) {
    if (it != null && it.isEmpty()) {
        val viewModel = scope.element as PaywallViewModel?
        if (viewModel != null) {
            viewModel.refreshSubscription()
        }
    }
}
