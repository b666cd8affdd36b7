/*
 * Pairs copy-from-yesterday data with the meal it belongs to as one meal list entry, compared by
 * value over both fields.
 */
package app.plan.banner

class CopyFromYesterday(val copyFromYesterdayData: CopyFromYesterdayData, val associatedMeal: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal) : app.plan.banner.MealItem2() {
    /**
     * Equal only to another CopyFromYesterday whose data and meal both match by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CopyFromYesterday) return false

        if (copyFromYesterdayData != other.copyFromYesterdayData) return false
        if (associatedMeal != other.associatedMeal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = copyFromYesterdayData.hashCode()
        result = 31 * result + associatedMeal.hashCode()
        return result
    }

    override fun toString(): String {
        // The log text is labelled PlanLazyCopyFromYesterday rather than with the class name.
        return "PlanLazyCopyFromYesterday(copyFromYesterdayData=$copyFromYesterdayData, associatedMeal=$associatedMeal)"
    }
}
