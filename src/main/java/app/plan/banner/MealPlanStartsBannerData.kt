/*
 * Holds a title and start date for a meal-plan-start banner, with value equality over both fields.
 */
package app.plan.banner

import java.util.Date

class MealPlanStartsBannerData(val title: String, val startDate: Date) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealPlanStartsBannerData) return false

        if (title != other.title) return false
        // Date equality and hash use the millisecond time, so two dates on the same day but at
        // different times are unequal.
        if (startDate != other.startDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + startDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyMealPlanStartsBannerData(title=$title, startDate=$startDate)"
    }
}
