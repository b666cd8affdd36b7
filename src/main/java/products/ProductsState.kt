package products

import billing.BillingManager
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import java.util.Currency
import store.ProductStoreID

/**
 * The paywall's products as the store offers them, priced by the store. Without a store
 * connection, or for products the store does not know, the list is empty.
 */
class ProductsState(private val billingManager: BillingManager) {

    /**
     * One ProductBillingClient per paywall product the store returned, priced at its recurring
     * (last) pricing phase.
     */
    suspend fun getProducts(): ArrayList<ProductBillingClient> {
        val details = billingManager.queryProductDetails(ProductStoreID.entries.map { it.storeId })
        val products = ArrayList<ProductBillingClient>()
        for (detail in details) {
            val phase = detail.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.lastOrNull() ?: continue
            val symbol = try {
                Currency.getInstance(phase.priceCurrencyCode).symbol
            } catch (e: IllegalArgumentException) {
                phase.priceCurrencyCode
            }
            products.add(
                ProductBillingClient(
                    storeID = detail.productId,
                    price = phase.formattedPrice,
                    priceDouble = phase.priceAmountMicros / 1_000_000.0,
                    currencySymbol = symbol
                )
            )
        }
        return products
    }
}
