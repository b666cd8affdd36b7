package paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

// The paywall activity's collectors of PaywallViewModel states: each hands the values of one state
// to PayWallFlowCollector2 with the kind that handles it, while the activity is at least STARTED.

/** Taps on the purchase button: starts the store's flow for the selected product (kind 3). */
fun PayWallPurchaseCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.paywallViewModel.referralState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 3))
}

/** The no-products error (kind 0). */
fun PayWallErrorCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.paywallViewModel.showErrorState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 0))
}

/** The loading dialog (kind 1). */
fun PayWallLoadingCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.paywallViewModel.showLoadingState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 1))
}

/** A confirmed purchase of an offer: the success dialog (kind 6). */
fun PayWallOffersCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.paywallViewModel.priceState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 6))
}

/** Restored purchases: leave the paywall (kind 4). */
fun PayWallRestoreCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.paywallViewModel.restoreState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 4))
}

/** A purchase processed by the store: the post-purchase routing (kind 5). */
fun PayWallToastCollector(activity: PayWallActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.paywallViewModel.processingState.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED).collect(PayWallFlowCollector2(activity, 5))
}

/**
 * The banner paywall's pop-up: builds the paywall state from the loaded products and emits it.
 */
fun PayWallPopUpLoader(viewModel: PaywallViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend LiveDataScope<Any?>.() -> Unit = {
    viewModel.loadPaywall(null, null as com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment?)
    emit(viewModel.uiState.value)
}
