package app.plan.banner

/**
 * id and type never vary, so all instances compare equal and hash to the same constant
 * value.
 */
class PlanLazyMealPlanEmptyBanner : Banner() {

    override val id = "meal_plan_empty_banner"
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyMealPlanEmptyBanner) return false
        if (id != other.id) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyMealPlanEmptyBanner(id=$id, type=$type)"
    }
}
