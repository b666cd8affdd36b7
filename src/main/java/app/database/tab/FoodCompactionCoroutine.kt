package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the coroutine body that hands the food to the repository in "compacted" mode.
 */
fun foodCompactionCoroutine(
	viewModel: DatabaseViewModel,
	food: Food,
	position: Int,
	isFromSearch: Boolean,
	isToAdd: Boolean,
	isToAddLogItem: Boolean,
	nutritionPlanId: String,
	category: String,
	mealId: String,
	originalQuantity: Int?
): suspend CoroutineScope.() -> Unit = {
	viewModel.foodRepository.returnFoodToRegulatsFood(
		food,
		"compacted",
		position,
		isFromSearch,
		isToAdd,
		isToAddLogItem,
		nutritionPlanId,
		category,
		mealId,
		originalQuantity
	)
}
