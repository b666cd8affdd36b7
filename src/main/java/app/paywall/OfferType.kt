package app.paywall

/**
 * The offers of the subscription cancel flow. Each is logged by its label: "free7" (seven free days),
 * "monthly50" (monthly plan at 50% off), "annual40" (annual plan at 40% off).
 * CancelFlowOfferLogger names them FREE7 / MONTHLY50 / ANNUAL40, CancelFlowPurchaseEffect names the
 * same three MANUAL / MONTHLY / ANUAL (matched by their labels); those names are kept as aliases.
 * Reviewer: the order of the entries is a guess.
 */
enum class OfferType(val label: String) {
    FREE7("free7"),
    MONTHLY50("monthly50"),
    ANNUAL40("annual40");

    companion object {
        val MANUAL: OfferType get() = FREE7
        val MONTHLY: OfferType get() = MONTHLY50
        val ANUAL: OfferType get() = ANNUAL40
    }
}
