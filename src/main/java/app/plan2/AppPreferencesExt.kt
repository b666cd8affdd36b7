package app.plan2

import app.database.migrations.AppPreferences
import billing.FreeTrialManager

/*
 * The preference reads of the plan page's discount banner (DailyRecordPager), under the names it
 * calls them by; PlanRecyclerAdapter, the RecyclerView plan, reads the same values directly.
 */

/** Once the offer explanation was shown, the plain discount no longer drives the banner. */
internal fun AppPreferences.isDiscountDismissed(): Boolean = isShowOfferExplanation

/** The stored free-trial offer (A/B test), or null when none was stored. */
internal fun AppPreferences.getTrialOffer(): FreeTrialManager? = freeTrialResponse

/** The free-trial offer is running: inside its 24-hour window and not bought before. */
internal fun FreeTrialManager.isActive(): Boolean = isAbTestingFreeTrialActive()
