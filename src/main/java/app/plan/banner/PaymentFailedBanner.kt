/*
 * Defines the vertical payment-failed banner. It carries a count of days left, the only value that
 * tells two instances apart.
 */
package app.plan.banner

class PaymentFailedBanner(val daysLeft: Int) : Banner() {
    override val id: String = "payment_failed_banner"
    override val type: BannerType = BannerType.VERTICAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentFailedBanner) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (daysLeft != other.daysLeft) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        // The Int is added directly, since an Int's hash is the value itself. For example,
        // daysLeft 3 and 4 with the same id and type give hashes one apart.
        result = 31 * result + daysLeft
        return result
    }

    override fun toString(): String {
        return "PlanLazyPaymentFailedBanner(id=$id, type=$type, daysLeft=$daysLeft)"
    }
}
