package paywall

import billing.PaywallState
import constants.SelectedProduct

/**
 * Groups the paywall state, the selected product and the product IDs.
 */
data class PaywallConfig(
    val state: PaywallState,
    val selectedProduct: SelectedProduct,
    val productIds: List<String>,
    val isAbTestingStrikePrice: Boolean
)
