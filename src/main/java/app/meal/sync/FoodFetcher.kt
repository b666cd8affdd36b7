package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * The food counterpart of PlannerFoodFetcher and RecipeFetcher: migrates one food of a meal
 * (FoodNutrientsMigrationUseCase awaits one per food).
 */
class FoodFetcher(
    private val planner: FoodNutrientsMigrationUseCase2,
    private val food: Food,
    private val forceRefresh: Boolean
) {
    /**
     * Any migration error yields the original food unchanged, so the caller never sees the error.
     */
    suspend fun fetch(): Food =
        when (val res = planner.migrateFoodItem(food, false, forceRefresh)) {
            is Response.Success<*> -> res.data as Food
            is Response.Error -> food
        }

    suspend operator fun invoke(): Food = fetch()
}
