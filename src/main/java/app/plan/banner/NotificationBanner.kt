/*
 * Defines the vertical notification banner. Its id and type are constants, so every instance
 * equals every other and all of them share one hash.
 */
package app.plan.banner

class NotificationBanner : Banner() {
    override val id = "notification_banner"
    override val type = BannerType.VERTICAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationBanner) return false

        if (id != other.id) return false
        // The class is final, so the is check admits only NotificationBanner instances, whose id
        // and type are always the same.
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyNotification(id=$id, type=$type)"
    }
}
