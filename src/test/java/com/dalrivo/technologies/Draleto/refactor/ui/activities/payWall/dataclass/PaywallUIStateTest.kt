package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass

import billing.PaywallState
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** Which product the paywall shows as selected / monthly, and the family plan's saving. */
class PaywallUIStateTest {
    private fun product(id: String) = PaywallProductUiState(id, id, "", "", 0.0, false, false)
    private val products = listOf(product("P1Y_0"), product("P1M_free_trial"), product("family_plan"))
    private fun billing(id: String, price: Double) = ProductBillingClient(id, "$price", price, "€")

    @Test
    fun selectedProductIsTheOneWithTheSelectedStoreIdAndNoneBeforeProductsLoad() {
        assertNull(PaywallUIState().fetchProductSelected())
        assertEquals(product("family_plan"), PaywallUIState(products = products).fetchProductSelected())
    }

    @Test
    fun variantAOffersTheYearlyPlanAndBCDTheMonthlyTrial() {
        fun monthly(state: PaywallState) = PaywallUIState(paywallState = state, products = products).fetchProductMonthlyByState()
        assertEquals("P1Y_0", monthly(PaywallState.A)?.storeID)
        assertEquals(listOf("P1M_free_trial", "P1M_free_trial", "P1M_free_trial"),
            listOf(PaywallState.B, PaywallState.C, PaywallState.D).map { monthly(it)?.storeID })
    }

    @Test
    fun aMissingPaywallStateIsInconsistentData() {
        assertThrows(Failure.InconsistentData::class.java) {
            PaywallUIState(paywallState = null, products = products).fetchProductMonthlyByState()
        }
    }

    @Test
    fun familyPlanSavingIsAgainstSixYearlyPlansRoundedToWholePercent() {
        fun discount(vararg billing: ProductBillingClient) = PaywallUIState(productsBillingClient = billing.toList()).fetchFamilyPlanDiscount()
        // 1 - 100 / (24 * 6) = 0.3055… -> 31
        assertEquals("31", discount(billing("family_plan", 100.0), billing("P1Y_ab_testing", 24.0)))
        assertEquals("", discount(billing("family_plan", 60.0), billing("P1Y_0", 20.0)))
    }
}
