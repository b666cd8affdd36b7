package app.meal.sync

import java.util.Date

/**
 * The date the user's access ends, as FetchExpirationDateUseCase returns it: the later of the
 * entitlement's expiration and the coupon's end date (Date(0) when neither is known).
 */
data class FolateKey(
    val expirationDate: Date
)
