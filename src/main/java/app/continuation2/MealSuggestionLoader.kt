package app.continuation2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionRequest
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.MealSuggestionResponse
import app.plan.banner.CalorieRange

/**
 * Loads meal suggestions for a meal.
 *
 * Implementation details:
 * - Reads `cookingTime` (15 when absent) and `selectedFoodsValidated` from `filterPreferences`
 * - Delegates to `PlanAggregator#mealRepository2.fetchRecipeSuggestions`
 * - Returns the `recipes` list inside `MealSuggestionResponse` (response model)
 * - If the response fails, prints the exception and returns an empty list.
 */
class MealSuggestionLoader(
    private val service: PlanAggregator,
    private val dietParams: CalorieRange,
    private val record: DailyRecord,
    private val filterPreferences: MealSuggestionFilterPreferences?,
    private val user: User,
    private val meal: Meal
) {
    /**
     * Executes the loading flow and returns a list of suggested recipes (empty list in case of error).
     */
    suspend fun load(): List<*> {
        // 15 is used both when there are no preferences and when they hold no cooking time.
        val cookingTime = filterPreferences?.cookingTime ?: 15
        val selectedFoodsValidated = filterPreferences?.selectedFoodsValidated ?: emptyList()

        // Only cooking time and food categories come from the preferences. Every exclusion,
        // cuisine, default-food and extra-recipe list is sent empty.
        val mealSuggestionRequest = MealSuggestionRequest.customBuilder(
            record = record,
            user = user,
            meal = meal,
            dietParams = dietParams,
            cookingTime = cookingTime,
            excludedProducts = emptyList(),
            excludedProductsCategory = emptyList(),
            potentiallyRestrictedRecipes = emptyList(),
            cuisineStyles = emptyList(),
            excludedRecipes = emptyList(),
            foodsFilterCategories = selectedFoodsValidated,
            defaultEatenFood = emptyList(),
            isRefresh = false,
            variationsBeingResearch = false,
            recipesWithOtherMetrics = emptyList(),
            customFoodsWithCalories = service.preferences,
            context = service.config
        )

        // Errors never reach the caller. The stack trace is printed and an empty list is returned,
        // so a failure looks the same as having no recipes.
        return when (val response = service.mealRepository2.fetchRecipeSuggestions(mealSuggestionRequest)) {
            is Response.Success -> response.data.recipes
            is Response.Error -> {
                response.failure.printStackTrace()
                emptyList<Any>()
            }
        }
    }
}
