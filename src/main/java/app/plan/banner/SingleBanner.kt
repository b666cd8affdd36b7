/*
 * Wraps one banner as a list entry, with a key built from the banner's id.
 */
package app.plan.banner

class SingleBanner(
    val banner: Banner
) : ListItem {
    /**
     * For example, a PremiumBanner gives the key "banner_premium_banner". Two PaymentFailedBanner
     * values with different daysLeft share a key but are unequal.
     */
    override val key: String = "banner_${banner.id}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleBanner) return false

        if (banner != other.banner) return false

        return true
    }

    override fun hashCode(): Int {
        return banner.hashCode()
    }

    override fun toString(): String {
        return "Single(banner=$banner)"
    }
}
