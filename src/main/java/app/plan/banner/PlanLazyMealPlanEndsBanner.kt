/*
 * Defines a horizontal banner with a fixed id whose only varying value is daysLeft, which
 * equality, hashing and text all include.
 */
package app.plan.banner

/**
 * Instances differ only by daysLeft, since id and type are fixed.
 */
class PlanLazyMealPlanEndsBanner(
    val daysLeft: Int
) : Banner() {
    override val id = "meal_plan_ends_banner"
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyMealPlanEndsBanner) return false
        if (id != other.id) return false
        if (daysLeft != other.daysLeft) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // daysLeft is added as its raw Int, e.g. id hash h and daysLeft 3 give 31 * h + 3 before
        // the type step.
        result = 31 * result + daysLeft
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyMealPlanEndsBanner(id=$id, daysLeft=$daysLeft, type=$type)"
    }
}
