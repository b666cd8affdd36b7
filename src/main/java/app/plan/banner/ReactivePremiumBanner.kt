/*
 * Defines the vertical premium reactivation banner, keyed by a fixed id and an expiration date.
 * Only the date can make two instances unequal.
 */
package app.plan.banner

import java.util.Date

class ReactivePremiumBanner( val expirationDate: Date) : Banner() {
    override val id = "reactive_premium_banner"
    override val type = BannerType.VERTICAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReactivePremiumBanner) return false

        if (id != other.id) return false
        // Date comparison is by millisecond time, so any time-of-day difference makes two banners
        // unequal.
        if (expirationDate != other.expirationDate) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // The date's hash sits between id and type, folded in with the usual multiplier of 31.
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyReactivePremiumBanner(id=$id, expirationDate=$expirationDate, type=$type)"
    }
}
