package app.plan.banner

/**
 * id and type never vary, so all instances compare equal and hash to the same constant
 * value.
 */
class PlanLazyMealPlanFirstWeekBanner : Banner() {
    override val id = "meal_plan_first_week_banner"
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyMealPlanFirstWeekBanner) return false
        if (id != other.id) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyMealPlanFirstWeekBanner(id=$id, type=$type)"
    }
}
