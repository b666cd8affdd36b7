package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import java.io.Serializable
import java.util.Locale

/**
 * A subscription product as the paywall shows it: its store id, the price as text and as a
 * number, the currency symbol, the discount against the monthly price (percent) and whether it is
 * the user's current plan.
 */
data class ProductBillingClient(
    val storeID: String,
    val price: String,
    @get:JvmName("priceDoubleValue") val priceDouble: Double,
    val currencySymbol: String,
    val discount: Int? = null,
    val isCurrentPlan: Boolean = false
) : Serializable {

    fun getPriceDouble(): Double = priceDouble

    /** The discount as the promo banners print it ("40%"); null when the product has none. */
    fun fetchDiscountRounded(): String? = discount?.let { "$it%" }

    /** The currency symbol under the name the paywall screens read it by. */
    val priceCurrencySymbol: String
        get() = currencySymbol

    /** Months one payment of this product covers: 12 for yearly and family plans, else 1. */
    private val months: Int
        get() = if (storeID.startsWith("P1M")) 1 else 12

    /** The price spread over the months it covers, with its currency symbol ("$ 4.99"). */
    val priceByMonth: String
        get() = fetchPriceByMonth(months, priceDouble, currencySymbol, currencySymbol, true)

    /**
     * The product as a paywall card shows it: its title, total price label and price a month; null
     * for the store's static test products, which no paywall offers. The card reads the same
     * from every source (cancellation flow, change of plan).
     */
    fun fetchPaywallProductUiState(
        context: Context? = null,
        source: PaywallProductUIStateSource? = null
    ): PaywallProductUiState? {
        if (isTestPackage(storeID)) return null
        val isFamilyPlan = storeID.startsWith("family_plan")
        val yearText = context?.getString(R.string.year) ?: "Year"
        val title = when {
            isFamilyPlan -> "Family plan"
            months == 1 -> "1 month"
            else -> "1 $yearText"
        }
        return PaywallProductUiState(
            storeID = storeID,
            productTitle = title,
            priceTotalLabel = if (months == 1) price else "$price / $yearText",
            priceByMonth = priceByMonth,
            priceDouble = priceDouble,
            isFreeTrial = PaywallProductUiState.freeTrialStoreIds.contains(storeID),
            isMonthSubscription = months == 1,
            price = price,
            currencySymbol = currencySymbol
        )
    }

    /** Where a paywall's product cards are shown from. */
    enum class PaywallProductUIStateSource {
        CANCELLATION_FLOW,
        CHANGE_PLAN
    }

    companion object {
        /** Google Play's static test products ("android.test.purchased" …). */
        fun isTestPackage(storeId: String): Boolean = storeId.startsWith("android.test.")

        /**
         * totalPrice spread over months, two decimals ("119.88" for 1 month of 119.88), with the
         * currency symbol in front when withSymbol.
         */
        fun fetchPriceByMonth(
            months: Int,
            totalPrice: Double,
            currencySymbol: String,
            currencyCode: String,
            withSymbol: Boolean
        ): String {
            val value = String.format(Locale.US, "%.2f", totalPrice / months)
            return if (withSymbol) "$currencySymbol $value" else value
        }
    }
}
