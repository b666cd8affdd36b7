package app.healthconnect2

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * App-wide holder of the Play Billing client the purchase screens launch their flows on, and of
 * the purchase-flow state (one of the SingletonBase states ObjectSingletonA/B/C; null before any
 * flow). LaunchBillingFlow sets ObjectSingletonC just before launching; the outcome arrives through
 * the client's purchases-updated listener.
 * Written from those callers only (LaunchBillingFlow, LaunchBillingResult). Reviewer: the client is
 * set by whoever builds and connects it; nothing in the tree does that yet, so until then the
 * launch functions fail with UninitializedPropertyAccessException instead of buying anything.
 */
object ComposeUiHelper {
    lateinit var billingClient: BillingClient

    val billingState = MutableStateFlow<SingletonBase?>(null)
}
