/*
 * Holds one snapshot of what the paywall screen shows: the active state and selected product,
 * product UI entries and billing products, flags, discount codes and paywall type. The secondary
 * constructor sets only the products, codes, A/B flag and type, and leaves the rest at their
 * defaults. Three helpers read this snapshot: the selected product, a monthly product chosen by
 * state, and the family plan's savings percentage.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass

import offers.SpecialOfferData

import androidx.annotation.Keep

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient

import billing.PaywallState
import billing.PaywallStateValue
import billing.PayWallEvent
import paywalldata.PaywallType

import kotlin.math.roundToInt

/**
 * Defaults describe the state before loading: state D, family_plan preselected, no products and a
 * visible close button. forcingShowTimeLinea is the only var, so it can change in place without
 * copy().
 */
@Keep
data class PaywallUIState(
    val paywallState: PaywallState? = PaywallStateValue.D,
    val productSelected: String? = "family_plan",
    val products: List<PaywallProductUiState> = listOf(),
    val productsBillingClient: List<ProductBillingClient> = listOf(),
    val showCloseButton: Boolean = true,
    var forcingShowTimeLinea: Boolean = false,
    val promotionalValue: PayWallEvent? = null,
    val specialOffer: SpecialOfferData? = null,
    val referralCode: ReferralCode? = null,
    val influencerCode: InfluencerCode? = null,
    val isAbTestingStrikePrice: Boolean = false,
    val paywallType: PaywallType = PaywallType.DEFAULT
) {

    /** The state as the paywall view model builds it from its PaywallConfig and loaded products. */
    constructor(
        paywallType: PaywallType,
        productSelected: String?,
        productsUiState: List<PaywallProductUiState>,
        productsBillingClient: List<ProductBillingClient>,
        referralCode: ReferralCode?,
        influencerCode: InfluencerCode?,
        isToBeVersion: Boolean
    ) : this(
        productSelected = productSelected,
        products = productsUiState,
        productsBillingClient = productsBillingClient,
        referralCode = referralCode,
        influencerCode = influencerCode,
        isAbTestingStrikePrice = isToBeVersion,
        paywallType = paywallType
    )

    /**
     * Returns the first product whose storeID equals productSelected, or null when none matches.
     */
    fun fetchProductSelected(): PaywallProductUiState? {
        return products.find { it.storeID == productSelected }
    }

    /**
     * A null paywallState throws instead of returning null, so callers handle it apart from a
     * state that has no product. B, C and D look up P1M_free_trial, while A looks up P1Y_0.
     */
    @Throws(Failure.InconsistentData::class)
    fun fetchProductMonthlyByState(): PaywallProductUiState? {
        return when (this.paywallState) {
            PaywallStateValue.B -> {
                products.find{it.storeID == "P1M_free_trial"}
            }
            PaywallStateValue.D -> {
                products.find{it.storeID == "P1M_free_trial"}
            }
            PaywallStateValue.C -> {
                products.find{it.storeID == "P1M_free_trial"}
            }
            PaywallStateValue.A -> {
                products.find{it.storeID == "P1Y_0"}
            }
            null -> throw Failure.InconsistentData()
            // The paywall's other states (size, trial, upgrade, loading) select no monthly product.
            else -> null
        }
    }

    fun fetchFamilyPlanDiscount(): String {
        return try{
            val familyPlan = this.productsBillingClient.find{
                it.storeID == "family_plan"
            }
            val p1yPlan = this.productsBillingClient.find{
                it.storeID == "P1Y_ab_testing"
            }
            // Both billing products must be loaded; if either is missing, the result is an empty
            // string.
            if (familyPlan != null && p1yPlan != null) {
                val familyPlanPrice = familyPlan.getPriceDouble()
                val p1yPlanPrice = p1yPlan.getPriceDouble()
                // Savings of the family plan compared to six yearly subscriptions, in percent
                val discountPercentage = (1 - (familyPlanPrice / (p1yPlanPrice*6)) ) * 100
                // Example: a family price of 60.0 and a yearly price of 20.0 give 1 - 60/120 =
                // 0.5, so "50". A family price above six yearly prices gives a negative value.
                discountPercentage.roundToInt().toString()
            } else {
                ""
            }
        }catch (e: Exception) {
            // Exceptions from reading prices or rounding are logged and become an empty string
            // instead of being thrown.
            e.printStackTrace()
            ""
        }
    }

}
