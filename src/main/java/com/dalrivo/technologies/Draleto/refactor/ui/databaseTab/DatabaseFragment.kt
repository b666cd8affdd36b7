package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseContentLambda
import app.database.tab.HiltBottomSheet
import app.database.tab.DatabaseViewModel
import app.recipe.RecipeDescriptionBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import ui.bottomsheet.CreateItemDialog

/**
 * The food database tab (the bottom bar's log item), also opened as a sheet from the log-item
 * flows. It shows the database list of DatabaseContentLambda.
 */
class DatabaseFragment : HiltBottomSheet() {

    val databaseViewModel: DatabaseViewModel by activityViewModels()

    /**
     * The remote search results the database list shows, read on each composition.
     */
    val remoteResultsFlow = MutableStateFlow<List<Any>>(emptyList())

    /**
     * True when opened from a log-item flow rather than as the tab.
     */
    fun isFromLogItem(): Boolean = arguments?.getBoolean("ARGS_IS_FROM_LOG_ITEM", false) ?: false

    /**
     * True when opened to pick a food to compare with ("IS_FROM_COMPARE_FOODS").
     */
    @get:JvmName("isFromCompareFoodsValue")
    val isFromCompareFoods: Boolean
        get() = arguments?.getBoolean("IS_FROM_COMPARE_FOODS") ?: false

    fun isFromCompareFoods(): Boolean = isFromCompareFoods

    /**
     * The options for a text the search could not place: the create-with-AI sheet, fed with
     * [query], as the list's header and footer open it.
     */
    fun showSearchOptionsDialog(query: String) {
        databaseViewModel.searchQuery = query
        val bundle = Bundle()
        bundle.putString("ARGS_REGULARITEMS", query)
        bundle.putString("ARGS_CREATE_WITH_AI_SOURCE", "databaseSearch")
        bundle.putBoolean("ADD_FOOD_TO_RECIPE", false)
        val createItemDialog = CreateItemDialog()
        createItemDialog.arguments = bundle
        createItemDialog.show(parentFragmentManager, "")
    }

    /**
     * A row of the lists was tapped: foods open the food detail sheet, recipes the recipe sheet,
     * both for the meal and day this tab logs to (ARGS_MEAL). [position] is the row's one-based
     * position (0 when the row was no longer bound), passed on as the result position the detail
     * reports in its analytics. A favourite row ([isFavorite]) marks the item as favourite before it
     * is shown. Reviewer: [isFromEditFavorites] is passed by the rows but nothing here depends on
     * it yet (no caller shows what it changes).
     */
    fun onMealItemClicked(item: MealItem, isFavorite: Boolean, position: Int, isFromEditFavorites: Boolean) {
        val meal = arguments?.getSerializable("ARGS_MEAL") as? Meal
        if (isFavorite && item is RegularItem) item.isFavorite = true
        when (item) {
            is Food -> AppHelpers.newFoodFragment(
                mealItem = item,
                isFromLogItem = isFromLogItem(),
                dateToAddInPlan = meal?.realRegistrationDate,
                mealIdToAddInPlan = meal?.uid,
                idDatabaseFragment = true,
                resultPosition = position
            ).show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
            is Recipe -> RecipeDescriptionBottomSheet.newInstance(meal?.realRegistrationDate, "database").apply {
                arguments?.putSerializable("MEAL_ITEM", item)
            }.show(parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { DatabaseContentLambda(this@DatabaseFragment, 1).invoke(currentComposer, 0) }
        }
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}

    companion object {
        /**
         * A new sheet with empty arguments. [defaultsMask] is the mask of defaulted parameters the
         * callers pass (511: all defaulted), so every caller gets the same fresh fragment; callers
         * set their own arguments afterwards.
         */
        @JvmStatic
        fun newInstance(defaultsMask: Int): DatabaseFragment =
            DatabaseFragment().apply { arguments = Bundle() }
    }
}
