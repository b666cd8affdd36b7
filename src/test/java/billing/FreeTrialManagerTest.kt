package billing

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.LineItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.OfferDetails
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.SubscriptionPurchaseV2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The subscription bookkeeping behind the paywall: which purchase counts as a free trial, the
 * subscription states, the family-plan expiry and the 24-hour A/B paywall window.
 */
@RunWith(RobolectricTestRunner::class)
class FreeTrialManagerTest {
    private val hour = 3_600_000L

    private fun purchase(state: String, offerId: String?, productId: String? = "premium_12", expiry: String? = null) =
        SubscriptionPurchaseV2(
            subscriptionState = state,
            lineItems = listOf(LineItem(productId = productId, expiryTime = expiry, offerDetails = offerId?.let { OfferDetails(offerId = it) }))
        )

    @Test
    fun anActivePremiumFreeTrialOfferMarksTheTrialBoughtAndActive() {
        val manager = FreeTrialManager()

        manager.updatePurchase(purchase("SUBSCRIPTION_STATE_ACTIVE", "premium-1-year-free-trial"))

        assertTrue(manager.isFreeTrialPurchasedBefore)
        assertTrue(manager.isFreeTrialActivatedAndPurchased)
        assertTrue(manager.isPromoFreeTrial)
        assertEquals("premium-1-year-free-trial", manager.lastProductIdPurchased)
    }

    @Test
    fun anotherPurchaseFallsBackToTheProductIdAndEndsTheTrialActivation() {
        val manager = FreeTrialManager().apply { isFreeTrialActivatedAndPurchased = true }

        manager.updatePurchase(purchase("SUBSCRIPTION_STATE_EXPIRED", offerId = null, productId = "family_premium_12"))

        assertEquals("family_premium_12", manager.lastProductIdPurchased)
        assertFalse(manager.isFreeTrialActivatedAndPurchased)
        assertTrue(manager.isFamilyPremiumExpired())
    }

    @Test
    fun noPurchaseClearsTheStateButKeepsTheTrialHistory() {
        val manager = FreeTrialManager()
        manager.updatePurchase(purchase("SUBSCRIPTION_STATE_ACTIVE", "premium-1-year-offer-free-trial"))

        manager.updatePurchase(null)

        assertNull(manager.state)
        assertNull(manager.lastProductIdPurchased)
        assertFalse(manager.isFreeTrialActivatedAndPurchased)
        assertFalse(manager.isPromoFreeTrial)
        assertTrue(manager.isFreeTrialPurchasedBefore)
    }

    @Test
    fun aFreeOrTrialOfferCountsOnlyWhileInTrialOrActive() {
        assertTrue(FreeTrialManager.isFreeOrTrialOffer(purchase("SUBSCRIPTION_STATE_IN_TRIAL", offerId = null)))
        assertTrue(FreeTrialManager.isFreeOrTrialOffer(purchase("SUBSCRIPTION_STATE_ACTIVE", "Monthly-TRIAL")))
        assertFalse(FreeTrialManager.isFreeOrTrialOffer(purchase("SUBSCRIPTION_STATE_ACTIVE", "premium-annual")))
        assertFalse(FreeTrialManager.isFreeOrTrialOffer(purchase("SUBSCRIPTION_STATE_CANCELED", "premium-free")))
    }

    @Test
    fun onHoldCountsAsGracePeriodButNotAsActive() {
        val manager = FreeTrialManager(state = "SUBSCRIPTION_STATE_ON_HOLD")

        assertTrue(manager.isStateInGracePeriod())
        assertFalse(manager.isStateActive())
    }

    @Test
    fun theAbPaywallTrialLastsTwentyFourHoursFromItsStart() {
        val now = System.currentTimeMillis()
        val fresh = FreeTrialManager(abTestingPaywallStartTime = now - hour)
        val old = FreeTrialManager(abTestingPaywallStartTime = now - 25 * hour)
        val never = FreeTrialManager(abTestingPaywallStartTime = null)

        assertTrue(fresh.isAbTestingFreeTrialActive())
        assertFalse(fresh.isAbTestingTimeExpired())
        assertTrue(fresh.getRemainingMillis() in 22 * hour..23 * hour)
        assertFalse(old.isAbTestingFreeTrialActive())
        assertTrue(old.isAbTestingTimeExpired())
        assertFalse(never.isAbTestingFreeTrialActive())
        assertFalse(never.isAbTestingTimeExpired())
    }

    @Test
    fun theAbPaywallTrialIsNotOfferedAfterAFreeTrialWasBought() {
        val manager = FreeTrialManager(abTestingPaywallStartTime = System.currentTimeMillis())

        manager.updatePurchase(purchase("SUBSCRIPTION_STATE_EXPIRED", "premium-1-year-free-trial"))

        assertFalse(manager.isAbTestingFreeTrialActive())
    }

    @Test
    fun remainingDaysCountFromTodayToTheFirstLineItemsExpiry() {
        val store = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val inThreeDays = store.format(Date(System.currentTimeMillis() + 72 * hour)) + ".000Z"
        val manager = FreeTrialManager()

        assertNull(manager.getRemainingDays())
        manager.updatePurchase(purchase("SUBSCRIPTION_STATE_ACTIVE", "premium-annual", expiry = inThreeDays))
        assertEquals(3, manager.getRemainingDays())
    }
}
