package app.plan.banner

/**
 * id and type are fixed, so every instance equals every other and shares one hash.
 */
class PlanLazyLogFirstMealBanner : Banner() {
    override val id = "log_first_meal_banner"
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyLogFirstMealBanner) return false
        if (id != other.id) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyLogFirstMealBanner(id=$id, type=$type)"
    }
}
