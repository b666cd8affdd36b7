/*
 * Wraps one PlannerFood and runs it through migrateFoodItem with false and the stored forceRefresh
 * flag. A successful result is cast back to PlannerFood, and an error returns the original food
 * unchanged.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

class PlannerFoodFetcher(
    private val planner: FoodNutrientsMigrationUseCase2,
    private val food: PlannerFood,
    private val forceRefresh: Boolean
) {
    suspend fun fetch(): PlannerFood =
        when (val res = planner.migrateFoodItem(food, false, forceRefresh)) {
            is Response.Success<*> -> res.data as PlannerFood
            is Response.Error -> food
        }

    /** fetch() under the call form FoodNutrientsMigrationUseCase uses. */
    suspend operator fun invoke(): PlannerFood = fetch()
}
