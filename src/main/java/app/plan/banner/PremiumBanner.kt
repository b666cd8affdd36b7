/*
 * Defines the vertical premium banner. Its id and type are constants, so all instances are equal
 * and share one hash.
 */
package app.plan.banner

class PremiumBanner : Banner() {
    override val id = "premium_banner"
    override val type = BannerType.VERTICAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumBanner) return false

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // offer flag, always false
        result = 31 * result + false.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }


    override fun toString(): String {
        // The printed offer value is the same constant false used in hashCode.
        return "PlanLazyPremiumBanner(id=$id, offer=false, type=$type)"
    }
}
