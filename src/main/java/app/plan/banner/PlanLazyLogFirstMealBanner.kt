package app.plan.banner

/**
 * bannerId and type are fixed, so every instance equals every other and shares one hash.
 */
class PlanLazyLogFirstMealBanner : Banner() {
    override val bannerId = "log_first_meal_banner"
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyLogFirstMealBanner) return false
        if (bannerId != other.bannerId) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = bannerId.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyLogFirstMealBanner(id=$bannerId, type=$type)"
    }
}
