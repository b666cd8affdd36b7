package foodfactory

import android.os.Bundle
import app.food.detail.FoodDetailFragment
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.io.Serializable
import java.util.Date

/**
 * Builds the food detail sheet for one food. The arguments the sheet reads are stored under its
 * keys; the others describe the caller's flow and are kept for it in the same bundle.
 */
object FoodDetailFactory {

    @JvmStatic
    fun newInstance(
        selectedFood: Food,
        selectedFoods: List<Food>?,
        isAdd: Boolean,
        isFromRecipe: Boolean,
        isFromProductSearch: Boolean,
        isFromScanning: Boolean,
        isSenkuceptionFlow: Boolean,
        planDateByUser: Date?,
        isCreateRecipe: Boolean,
        barcodeScanned: String?,
        mealId: Int?,
        from: String?,
        shouldReturnToPop: Boolean,
        isCompareFoods: Boolean,
        firstQuestion: String?,
        source: Serializable?,
        isSearchAdd: Boolean,
        llmItemResult: Serializable?,
        isAlwaysShowNutritionTracker: Boolean,
        state: Serializable?,
        isFromMealFlow: Boolean,
        isFromPlan: Boolean,
        searchText: String?,
    ): FoodDetailFragment {
        val bundle = Bundle()
        bundle.putSerializable("FOOD_ARGUMENT", selectedFood)
        selectedFoods?.let { bundle.putSerializable("ARGS_SELECTED_FOODS", ArrayList(it)) }
        bundle.putBoolean("ARGS_IS_ADD", isAdd)
        bundle.putBoolean("isFromRecipe", isFromRecipe)
        bundle.putBoolean("ARGS_IS_FROM_PRODUCT_SEARCH", isFromProductSearch)
        bundle.putBoolean("isFromScanning", isFromScanning)
        bundle.putBoolean("ARGS_IS_SENKUCEPTION", isSenkuceptionFlow)
        planDateByUser?.let { bundle.putSerializable("selectedDate", it) }
        bundle.putBoolean("ARGS_IS_CREATE_RECIPE", isCreateRecipe)
        barcodeScanned?.let { bundle.putString("ARGS_BARCODE_SCANNED", it) }
        mealId?.let { bundle.putInt("MEALID", it) }
        from?.let { bundle.putString("ARGS_FROM", it) }
        bundle.putBoolean("ARGS_SHOULD_RETURN_TO_POP", shouldReturnToPop)
        bundle.putBoolean("IS_FROM_COMPARE_FOODS", isCompareFoods)
        firstQuestion?.let { bundle.putString("ARGS_FIRST_QUESTION", it) }
        source?.let { bundle.putSerializable("SOURCE", it) }
        bundle.putBoolean("isFromSearch", isSearchAdd)
        llmItemResult?.let { bundle.putSerializable("ARGS_LLM_ITEM_RESULT", it) }
        bundle.putBoolean("ARGS_ALWAYS_SHOW_NUTRITION_TRACKER", isAlwaysShowNutritionTracker)
        state?.let { bundle.putSerializable("ARGS_STATE", it) }
        bundle.putBoolean("ARGS_IS_FROM_MEAL_FLOW", isFromMealFlow)
        bundle.putBoolean("ARGS_IS_FROM_PLAN", isFromPlan)
        searchText?.let { bundle.putString("searchText", it) }
        val fragment = FoodDetailFragment()
        fragment.arguments = bundle
        return fragment
    }
}
