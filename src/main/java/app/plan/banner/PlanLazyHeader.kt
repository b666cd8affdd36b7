/*
 * Wraps a meal as the header entry of a meal list, compared by the meal's own equality.
 */
package app.plan.banner

class PlanLazyHeader(val meal: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal) :
    app.plan.banner.MealItem2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyHeader) return false

        if (meal != other.meal) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the meal's hash alone, matching equals.
        return meal.hashCode()
    }

    override fun toString(): String {
        return "PlanLazyHeader(meal=$meal)"
    }
}
