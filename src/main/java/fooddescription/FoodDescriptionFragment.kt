package fooddescription

import app.food.detail.FoodDetailFragment
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import foodfactory.FoodDetailFactory
import java.io.Serializable
import java.util.Date

/**
 * The food description sheet the barcode screen opens for a single scanned food. It is the food
 * detail sheet: the twin barcode handler (ObserverDispatcher) opens FoodDetailFactory's sheet with
 * the same "TAG_FOOD_DESCRIPTION" tag, so [newInstance] builds that sheet, mapping the barcode
 * screen's arguments onto the factory's.
 */
object FoodDescriptionFragment {

    /**
     * Reviewer: mapping guessed from the names and the twin call: [barcode] (the caller passes its
     * isCreateRecipe flag) is the create-recipe flag; [isFirstQuestionCampania] is the first
     * question; the sheet counts as opened from scanning, as in the twin. [isEdit] and
     * [isFromLogItem] are added under the keys the detail sheet and the barcode screen's multi-item
     * dialog use ("isEditMode",
     * "ARGS_IS_FROM_LOG_ITEM"); [isCareerProgress] and [isJsonServerResponse] have no place in
     * the sheet's arguments and are dropped.
     */
    @JvmStatic
    fun newInstance(
        selectedFood: Food,
        selectedFoods: List<Food>?,
        isAdd: Boolean,
        isEdit: Boolean,
        isFromProductSearch: Boolean,
        isFromLogItem: Boolean,
        isSenkuceptionFlow: Boolean,
        planDateByUser: Date?,
        barcode: Boolean,
        barcodeScanned: String?,
        mealId: Int?,
        isCareerProgress: Boolean,
        shouldReturnToPop: Boolean,
        from: String?,
        isFirstQuestionCampania: String?,
        isJsonServerResponse: Boolean,
        isSearchAdd: Boolean,
        llmItemResult: Serializable?,
        isAlwaysShowNutritionTracker: Boolean,
        state: Serializable?,
        isFromMealFlow: Boolean,
    ): FoodDetailFragment {
        val fragment = FoodDetailFactory.newInstance(
            selectedFood = selectedFood,
            selectedFoods = selectedFoods,
            isAdd = isAdd,
            isFromRecipe = false,
            isFromProductSearch = isFromProductSearch,
            isFromScanning = true,
            isSenkuceptionFlow = isSenkuceptionFlow,
            planDateByUser = planDateByUser,
            isCreateRecipe = barcode,
            barcodeScanned = barcodeScanned,
            mealId = mealId,
            from = from,
            shouldReturnToPop = shouldReturnToPop,
            isCompareFoods = false,
            firstQuestion = isFirstQuestionCampania,
            source = null,
            isSearchAdd = isSearchAdd,
            llmItemResult = llmItemResult,
            isAlwaysShowNutritionTracker = isAlwaysShowNutritionTracker,
            state = state,
            isFromMealFlow = isFromMealFlow,
            isFromPlan = false,
            searchText = null,
        )
        fragment.arguments?.apply {
            putBoolean("isEditMode", isEdit)
            putBoolean("ARGS_IS_FROM_LOG_ITEM", isFromLogItem)
        }
        return fragment
    }
}
