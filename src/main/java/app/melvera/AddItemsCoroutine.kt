/*
 * Records an add action from the suggestions list, saves simple foods when they are added, and
 * later starts a meal search. A single Recipe takes the recipe branch, which logs one recipe-add
 * event. Any other input takes the foods branch, which logs and then saves the PlannerFood
 * entries. Viewmodel flags make each success log fire only while they are unset. Any exception
 * inside either branch is printed and swallowed, so the delay and the search still run.
 */
package app.melvera

import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import kotlinx.coroutines.delay
import mealevents.MealEditAction

suspend fun addItems(
    viewModel: RechangeViewModel,
    itemsToAdd: List<Any>,
    user: User,
    fileAssetName: String,
    forceName: String,
    originalList: List<Any>,
    planViewModel: PlanViewModel,
    successIndices: List<Int>,
) {
    viewModel.pageLiveData.value = true
    // itemsToAdd must be non-empty and its first element a RegularItem; otherwise this throws
    // before the try block is reached.
    viewModel.bookmarkLiveData.postValue((itemsToAdd.first() as RegularItem).uniqueID)
    try {
        // Only exactly one Recipe takes this branch. Two recipes, for example, go to the else
        // branch, where only PlannerFood items are kept.
        if (itemsToAdd.size == 1 && itemsToAdd.first() is Recipe) {
            // Setting isFiltering and isSearching to true blocks this log on later calls until
            // something else resets those flags.
            if (!viewModel.isFiltering && user.isPremium && !viewModel.isRefreshing && !viewModel.isSearching) {
                viewModel.preferencesManager.logForYouSuccess("add", "recipes")
                viewModel.isFiltering = true
                viewModel.isSearching = true
            }
            val analytics = viewModel.userRepository
            val name = (itemsToAdd.first() as RegularItem).name
            val recipe = itemsToAdd.first() as Recipe
            // These casts throw if the meal or the selected index is null; the catch below then
            // skips the analytics call.
            val mealTypeSnakeCase = (viewModel.mealLiveData.value as Meal).mealTypeSnakeCase
            val selectedMealIndexValue = (viewModel.selectedMealIndex.value as Number).toInt()
            val firstItem = itemsToAdd.firstOrNull()
            analytics.logAddRecipe(
                0,
                false,
                name,
                recipe,
                "plannerSuggestion",
                mealTypeSnakeCase,
                "forYou",
                selectedMealIndexValue,
                if (firstItem is Recipe) firstItem.isRecommendedByModel else false,
                fileAssetName,
                forceName,
                null
            )
        } else {
            if (!viewModel.isPlannerEnabled && user.isPremium && !viewModel.isRefreshing && !viewModel.isSearching) {
                viewModel.preferencesManager.logForYouSuccess("add", "simpleFoods")
                viewModel.isPlannerEnabled = true
                viewModel.isSearching = true
            }
            // addedItems and foodsToSave are built by the same filter, so logging and saving each
            // get their own list with the same PlannerFood contents.
            val addedItems = ArrayList<PlannerFood>()
            for (obj in itemsToAdd) {
                if (obj is PlannerFood) {
                    addedItems.add(obj)
                }
            }
            viewModel.preferencesManager.logAddSimpleFoodsForYou(
                addedItems,
                user,
                originalList.size,
                (viewModel.forYouTotal.value as Number).toInt()
            )
            val foodsToSave = ArrayList<PlannerFood>()
            for (item in itemsToAdd) {
                if (item is PlannerFood) {
                    foodsToSave.add(item)
                }
            }
            viewModel.saveFoods(foodsToSave, MealEditAction.ADD_SIMPLE_FOODS)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The 1.5-second wait runs even when a branch failed, because the catch lets control fall
    // through.
    delay(1500L)
    if (!planViewModel.skipMealSearch) {
        // successIndices must be non-empty; first() is outside the try, so an empty list throws
        // here.
        viewModel.searchMeal(successIndices.first())
    }
}
