package paywall

import paywalldata.PaywallType
import store.ProductStoreID

/**
 * Groups the paywall state, the selected product and the product IDs.
 */
data class PaywallConfig(
    val state: PaywallType,
    val selectedProduct: ProductStoreID,
    val productIds: List<ProductStoreID>,
    val isAbTestingStrikePrice: Boolean
) {
    /** The fields under the names the paywall view model reads them by. */
    val type: PaywallType get() = state
    val storeIds: List<ProductStoreID> get() = productIds
    val isToBe: Boolean get() = isAbTestingStrikePrice
}
