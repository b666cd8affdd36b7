/*
 * Pairs a meal item's data with an optional meal as one meal list entry. Equality and hashing
 * cover both fields.
 */
package app.plan.banner

class PlanLazyMealItem(val mealItemData: MealItemLazyColumn, val associatedMeal: com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal?) : app.plan.banner.MealItem2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanLazyMealItem) return false

        if (mealItemData != other.mealItemData) return false
        // Two entries with no meal compare equal on this field, since null equals null.
        if (associatedMeal != other.associatedMeal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mealItemData.hashCode()
        // A missing meal contributes 0, so an entry with no meal hashes to 31 times the item
        // data's hash.
        result = 31 * result + (associatedMeal?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlanLazyMealItem(mealItemData=$mealItemData, associatedMeal=$associatedMeal)"
    }
}
