package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** An RFC 3339 time of the store ("2024-05-01T10:00:00.123Z") as a Date; null when absent or unreadable. */
private fun parseStoreTime(text: String?): Date? {
    if (text.isNullOrEmpty()) return null
    val trimmed = text.substringBefore('.').removeSuffix("Z")
    return try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(trimmed)
    } catch (e: Exception) {
        null
    }
}

/** A price of the store: whole units as text, the fraction in nanos, and the currency. */
data class RecurringPrice(
    val currencyCode: String? = null,
    val units: String? = null,
    val nanos: Int? = null
) : Serializable

/** The auto-renewing plan of a line item, with its recurring price. */
data class AutoRenewingPlan(
    val autoRenewEnabled: Boolean? = null,
    val recurringPrice: RecurringPrice? = null
) : Serializable

/** The offer a line item was bought under: base plan, offer id and offer tags. */
data class OfferDetails(
    val basePlanId: String? = null,
    val offerId: String? = null,
    val offerTags: List<String>? = null
) : Serializable

/** One product of a subscription purchase: its id, when it expires (store time) and its offer. */
data class LineItem(
    val productId: String? = null,
    val expiryTime: String? = null,
    val autoRenewingPlan: AutoRenewingPlan? = null,
    val offerDetails: OfferDetails? = null
) : Serializable {

    /** expiryTime as a Date. */
    val expiryTimeLocal: Date?
        get() = parseStoreTime(expiryTime)
}

/**
 * A subscription purchase as the store reports it: region, state ("SUBSCRIPTION_STATE_ACTIVE",
 * "SUBSCRIPTION_STATE_IN_TRIAL" …), start time, latest order and its line items.
 */
data class SubscriptionPurchaseV2(
    val regionCode: String? = null,
    val subscriptionState: String? = null,
    val startTime: String? = null,
    val latestOrderId: String? = null,
    val lineItems: List<LineItem>? = null
) : Serializable {

    /** startTime as a Date. */
    val startTimeLocal: Date?
        get() = parseStoreTime(startTime)
}
