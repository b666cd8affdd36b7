package offers

/**
 * The special offer a paywall is opened with (the SPECIAL_OFFER extra): the come-back offer, the
 * heavy-user offer, or the offer for a completed day.
 */
enum class SpecialOfferData {
    COMEBACK,
    HEAVY_USER,
    DAY_COMPLETED
}
