package app.continuation2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodRechangeResponse as RechangeFoodResponse
import app.plan.banner.CalorieRange

/**
 * Loads food suggestions for a meal.
 *
 * Implementation details:
 * - Reads `selectedFoodsValidated` from `filterPreferences`
 * - Delegates to `PlanAggregator#mealRepository2.fetchFoodMealReplacements`
 * - Returns the `meals` list inside `RechangeFoodResponse` (response model)
 * - If the response fails, prints the exception and returns an empty list.
 */
class FoodSuggestionLoader(
    private val service: PlanAggregator,
    private val dietParams: CalorieRange,
    private val record: DailyRecord,
    private val filterPreferences: MealSuggestionFilterPreferences?,
    private val user: User,
    private val meal: Meal
) {
    /**
     * Executes the loading flow and returns a list of food suggestions (empty list in case of error).
     */
    suspend fun load(): List<*> {
        // Missing preferences give an empty category filter rather than an error.
        val selectedFoodsValidated = filterPreferences?.selectedFoodsValidated ?: emptyList()

        val foodSuggestionRequest = FoodSuggestionRequest.customBuilder(
            user = user,
            meal = meal,
            dietParams = dietParams,
            foodsFilterCategories = selectedFoodsValidated,
            isRefresh = false
        )

        // Errors never reach the caller. The stack trace is printed and an empty list is returned,
        // so a failure looks the same as having no suggestions.
        return when (val response = service.mealRepository2.fetchFoodMealReplacements(foodSuggestionRequest, record, meal)) {
            is Response.Success -> response.data.meals
            is Response.Error -> {
                response.failure.printStackTrace()
                emptyList<Meal>()
            }
        }
    }
}
