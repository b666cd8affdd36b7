/*
 * One callback type serves many events of the recipe bottom sheet, and the integer kind chosen at
 * construction picks the branch. The events include opening or removing an ingredient, editing
 * macros or servings, popup menus, favourites, renaming, saving and launching intents. invoke
 * casts arg1 to the type its branch expects, so a caller must pass the matching value or the cast
 * throws. Most serving and macro branches first change fragment.recipe in place. They then rebuild
 * the UI state through recipeUiViewModel.buildRecipeUiState, adjust a few fields with copy and
 * publish it with updateRecipeUiState. Some branches create new instances with other kinds, 13 and
 * 12, as callbacks for the paywall and the meal menu.
 */
package app.recipe

import app.config.AppSettings
import countries.CountryCodes
import utils.NullChecks
import utils.ViewUtils
import app.draleto.utils.DraletoHelpers
import app.paywall.ProviderSwitch
import app.text.cleanFoodName
import app.text.containsSlash
import app.util2.Encoder
import com.facebook.appevents.j_2
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMealItemMenu
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChangeMacroValueData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import app.utils.AppUtils

/**
 * kind never changes after construction. Values 0 to 18 have their own branches, and any other
 * value falls to the else branch, which reads arg1 as a serving count string.
 */
internal class RecipeDescriptionLambda(
    private val fragment: RecipeBottomSheetFragment2,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg1: Any?) {
        when (kind) {
            0 -> run {
                val item = arg1 as RecipeIngredientUiState

                // A locked recipe shows the paywall instead. Its callback is kind 13, which
                // launches the intent it receives through dialogLauncher.
                if (!fragment.recipeUiViewModel.exposedState.value.isRecipeUnlock()) {
                    ViewUtils.showPaywall(
                        fragment = fragment,
                        launchIntent = RecipeDescriptionLambda(fragment, 13),
                        plan = "DRALETO_BELDERIA",
                    )

                } else {
                    // Without a loaded recipe, or when the ingredient has no food, nothing opens.
                    val recipe = fragment.recipe ?: return@run
                    item.food?.let { food ->
                        val foodDescriptionFragment = DraletoHelpers.newInstance(
                            isFoodDescription = true,
                            isDissmiss = true
                        )
                        // The recipe uid is set before NullChecks.toMealItem is called, so it is
                        // already on food when food is converted.
                        food.recipeUID = recipe.uid
                        val args = foodDescriptionFragment.arguments

                        // The safe call means that, if the new fragment has no arguments bundle,
                        // these flags and the meal item are not set at all.
                        args?.apply {
                            putBoolean("actualizarAlimento", true)
                            putSerializable(
                                "MEAL_ITEM", NullChecks.toMealItem(food)
                            )
                            putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                            putBoolean("ARGS_IS_INGREDIENT", true)
                        }
                        foodDescriptionFragment.show(
                            fragment.parentFragmentManager,
                            "TAG_FOOD_DESCRIPTION"
                        )

                    }
                }

            }

            1 -> run {
                val item = arg1 as RecipeIngredientUiState

                // An ingredient row without food is ignored rather than passed to
                // removeIngredient.
                val foodMealItem = item.food ?: return@run
                fragment.removeIngredient(foodMealItem)


            }

            2 -> run {
                val changeMacroValueData = arg1 as ChangeMacroValueData
                val recipe = fragment.recipe ?: return@run
                // A macro edit always puts the recipe into numeric serving mode before the count
                // is recomputed.
                recipe.selectedNumberOfServingType = "number"

                Log.d(
                    "RecipeDescriptionAdapter",
                    "--------------"
                )
                Log.d(
                    "RecipeDescriptionAdapter",
                    "newMacro -> ${changeMacroValueData.newMacro}"
                )
                Log.d(
                    "RecipeDescriptionAdapter",
                    "currentMacro -> ${changeMacroValueData.currentMacro}"
                )

                val currentMacro = changeMacroValueData.currentMacro
                val newMacro = changeMacroValueData.newMacro
                val tagMacro = changeMacroValueData.tagMacro
                val allCountryCodes = CountryCodes.fetchAllCodes()

                // The raw serving count is derived from the old and new macro values and the macro
                // tag. The last argument is whether the user's country appears in the full code
                // list. The !! throws if the user view model is null.
                recipe.selectedNumberOfServingsRaw = recipe.setSelectedNumberOfServingRawByNutritionValue(
                    currentMacro,
                    newMacro,
                    tagMacro,
                    allCountryCodes.contains(fragment.mUserViewModel!!.country)
                )

                // A raw value containing a slash, such as "1/2", is shown unchanged. Otherwise the
                // numeric serving is formatted to two decimals and the type is set to number
                // again.
                val stringValue = if(recipe.selectedNumberOfServingsRaw.containsSlash()){
                    recipe.selectedNumberOfServingsRaw

                } else{
                    recipe.selectedNumberOfServingType = "number"
                    AppUtils.formatDecimals(recipe.selectedNumberOfServing, 2)
                }

                // This branch passes the changed macro and updateTotals = false, unlike the
                // serving branches, which pass null and true.
                fragment.recipeUiViewModel.updateRecipeUiState(
                    fragment.recipeUiViewModel.buildRecipeUiState(
                        context = fragment.requireContext(),
                        language = fragment.mUserViewModel!!.language,
                        recipe = recipe,
                        isImperialVolumeMass = fragment.isImperialVolumeMass(),
                        isKJ = fragment.isKJ(),
                        changedMacro = changeMacroValueData,
                        updateTotals = false,
                        showDetails = fragment.isShowDetails()
                    ).copy(
                        selectedNumberOfServingsText = stringValue,
                        isNumber = recipe.selectedNumberOfServingType == "number",
                    )
                )
            }

            3 -> run {
                val view = arg1 as View
                // No menu appears when the preferences disable menus.
                if (!fragment.sharedPreferences.isMenuDisabled()) {

                    val listReportOptions = java.util.ArrayList<PopupMenuItem>()
                    val title = fragment.getString(R.string.menu_put_in_folder)
                    val funcInFolder = DeferredAction(fragment, 18)
                    val isPremium = fragment.mUserViewModel!!.isPremium
                    val color =
                        ContextCompat.getColor(fragment.requireContext(), R.color.primary_color)

                    // Only one entry, the folder action, is added. So the isNotEmpty check below
                    // always passes.
                    listReportOptions.add(
                        PopupMenuItem(
                            id = 1,
                            title = title,
                            icon = R.drawable.bx_folder,
                            action = funcInFolder,
                            isDivider = true,
                            iconColor = color,
                            isPremium = isPremium
                        )
                    )
                    if (listReportOptions.isNotEmpty()) {
                        // Opciones del menú
                        ViewUtils.showPopupMenu(
                            fragment = fragment,
                            requireContext = fragment.requireContext(),
                            listReportOptions = listReportOptions,
                            view,
                            gravity = Gravity.TOP
                        )
                    }
                }
            }


            4 -> run {
                // Acts only while the fragment is attached. The current isFavorite is passed, so
                // toggleFavorite receives the state before the toggle.
                if (ViewUtils.isFragmentAttached(fragment))  {
                    val recipe = fragment.recipe?: return@run
                    fragment.toggleFavorite(recipe.isFavorite)
                }
            }

            5 -> run {
                val title = arg1 as String
                // This call runs before the recipe null check, so it happens even when no recipe
                // is loaded.
                ViewUtils.onBelderiaRequested(fragment, fragment.sharedPreferences.fetchBelderiaPreference())
                val recipe = fragment.recipe ?: return@run
                fragment.draletoAnalyticManager.logRecipeAiType("belderia")
                val mealViewModel = fragment.mealViewModel
                // The flag is read on the calling thread before the IO coroutine starts, so the
                // coroutine does not query the fragment.
                val isPortionTypeEnabled = fragment.isPortionTypeEnabled()
                // Launched in the view model's scope, so the request outlives the fragment's view
                // until the view model is cleared.
                mealViewModel.viewModelScope.launch(Dispatchers.IO) {
                    mealViewModel.callRecipeMedia(
                        recipe = recipe,
                        isPortionTypeEnabled = isPortionTypeEnabled
                    )
                }
            }

            6 -> run {
                val numberOfServingType = arg1 as String
                val recipe = fragment.recipe ?: return@run

                // Changing the serving type resets the raw count to "1" and clears the displayed
                // text. isNumber is true for every type except "fraction".
                recipe.selectedNumberOfServingType = numberOfServingType
                recipe.selectedNumberOfServingsRaw = "1"

                fragment.recipeUiViewModel.updateRecipeUiState(
                    fragment.recipeUiViewModel.buildRecipeUiState(
                        context = fragment.requireContext(),
                        language = fragment.mUserViewModel!!.language,
                        recipe = recipe,
                        isImperialVolumeMass = fragment.isImperialVolumeMass(),
                        isKJ = fragment.isKJ(),
                        changedMacro = null,
                        updateTotals = true,
                        showDetails = fragment.isShowDetails()
                    ).copy(
                        selectedNumberOfServingsText = "",
                        isNumber = recipe.selectedNumberOfServingType != "fraction"
                    )
                )
            }

            7 -> run {
                val newValue = arg1 as String
                // A rename copies the current state with the new name and recipe instead of
                // rebuilding it, so totals are not recalculated.
                fragment.recipe?.let { recipe ->
                    recipe.name = newValue
                    fragment.recipeUiViewModel.updateRecipeUiState(
                        fragment.recipeUiViewModel.exposedState.value.copy(
                            recipeName = newValue,
                            recipe = recipe
                        )
                    )
                }

            }

            8 -> run {
                val recipe = arg1 as Recipe?
            }

            9 -> run {
                // Any non-null Boolean, true or false, shows the snackbar. Resetting
                // saveRecipeResult to null afterwards makes a later delivery of that value skip
                // this branch.
                if ((arg1 as Boolean?) != null) {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.showSnackbar()
                    }
                    fragment.recipeManager.saveRecipeResult.value = null
                }
            }

            10 -> run {
                // Kinds 10, 11, 13, 14 and 15 all do the same thing: they launch the received
                // intent through dialogLauncher with no launch options.
                val intent = arg1 as Intent
                fragment.dialogLauncher.launch(intent, null)
            }

            11 -> run {
                val itent = arg1 as Intent
                fragment.dialogLauncher.launch(itent, null)
            }

            12 -> run {
                // Kind 12 is the action of each meal entry built by kind 17. An id that matches no
                // meal in mealsList is ignored.
                val mealId = arg1 as Int
                fragment.mealsList.firstOrNull { it.mealTypeModel.id == mealId }
                    ?.let { mealSelected ->
                        fragment.updateMealTitle(mealSelected)
                    }
            }

            13 -> run {
                val intent = arg1 as Intent
                fragment.dialogLauncher.launch(intent, null)
            }

            14 -> run {
                val intent = arg1 as Intent
                fragment.dialogLauncher.launch(intent, null)
            }

            15 -> run {
                val itent = arg1 as Intent
                fragment.dialogLauncher.launch(itent, null)
            }

            16 -> run {
                val recipe = arg1 as Recipe?
                if (recipe != null) {
                    // The recipe update runs on the IO dispatcher within the plan view model's
                    // scope. A null recipe skips it.
                    val planViewModel = fragment.mPlanViewmodel
                    planViewModel.viewModelScope.launch(Dispatchers.IO) {
                        planViewModel.updateRecipe(recipe)
                    }
                }
            }

            17 -> run {
                val view = arg1 as View
                val selectedRecipe = fragment.recipe ?: return@run
                val listMealsMenuOptions = java.util.ArrayList<PopupMealItemMenu>()

                // One entry is built per meal in mealsList, in list order, and each uses a kind 12
                // instance as its action.
                fragment.mealsList.forEach {
                    listMealsMenuOptions.add(
                        PopupMealItemMenu(
                            id = it.mealTypeModel.id,
                            title = it.mealTypeModel.fetchMealNameWithSelectedLanguage(
                                fragment.requireContext(),
                                fragment.mUserViewModel!!
                            ),
                            icon = R.drawable.ic_meal_option,
                            action = RecipeDescriptionLambda(fragment, 12),
                        )
                    )
                }

                // The list is built first, but without a selected meal the menu is not shown. The
                // selected meal's id marks the current entry.
                val meal = (fragment.mealViewModel.selectedMeal.value as Meal?) ?: return@run

                Encoder.showRecipeMenu(
                    fragment = fragment,
                    context = fragment.requireContext(),
                    listMealsMenuOptions = listMealsMenuOptions,
                    mealIdSelected = meal.mealTypeModel.id,
                    view = view,
                    onMealSelectedListener = ProviderSwitch(15),
                    recipe = selectedRecipe,
                    isAllowedEditNumberOfServings = fragment.allowEditNumberOfServings.value,
                    isEditMode = false,
                )
            }

            18 -> run {
                val stringValue = arg1 as String

                // A value not found in servingOptions is ignored.
                if (fragment.servingOptions.indexOf(stringValue) != -1) {

                    fragment.recipe?.let { recipe ->
                        var isServingSelected: Serving? = null


                        // The first custom serving that matches wins. The loop stops there, so
                        // later duplicates are never checked.
                        for (serving in recipe.servingsCustom) {
                            val numberShortName = AppSettings.fetchShortName(
                                serving.name,
                                fragment.mUserViewModel!!.language
                            )
                            val withoutQuantity = serving.servingFullNameWithoutQuantity(
                                fragment.mUserViewModel!!.language
                            )
                            Log.d("RECIPE_DEBUG", " fullNameShortName : $numberShortName")
                            Log.d("RECIPE_DEBUG", " fullNameWithoutQuantity : $withoutQuantity")

                            // A default serving whose short name equals its own name never
                            // matches. Every other serving matches when its name without quantity
                            // equals the cleaned input string.
                            val isEqualFullName = if (numberShortName == serving.name && serving.validateIfItIsServingsDefault()) {
                                false

                            }else{
                                val servingWithoutPortionAndNumber =
                                    stringValue.cleanFoodName()

                                Log.d("servingWithoutPortionAndNumber", servingWithoutPortionAndNumber.toString())
                                (withoutQuantity == servingWithoutPortionAndNumber)
                            }

                            if (isEqualFullName) {
                                isServingSelected = serving

                                break
                            }
                        }

                        // If no serving matches, the selection and the state stay unchanged.
                        if (isServingSelected == null) return@run


                        // Every serving is deselected first. Then each one whose name equals the
                        // match is selected, so servings sharing that name all end up selected.
                        recipe.servingsCustom.forEach {
                            it.isSelected = false
                            if (it.name == isServingSelected!!.name) {
                                it.isSelected = true
                            }
                        }
                        // A numeric quantity above 1 on a non-default serving becomes the new
                        // count, formatted with one fixed decimal. For example, a quantity of "2"
                        // passes all three checks, while "1" or a default serving keeps the
                        // current displayed text.
                        val numberOfServing =
                            if (AppUtils.isNumber(isServingSelected.quantityWithoutName) &&
                                isServingSelected.quantityWithoutName.toDouble() > 1.0 &&
                                !isServingSelected.validateIfItIsServingsDefault()
                            )
                                AppUtils.formatFixedDecimals(isServingSelected.quantityWithoutName.toDouble(), 1)
                            else fragment.recipeUiViewModel.exposedState.value.selectedNumberOfServingsText

                        // A null displayed text aborts before the recipe is touched.
                        if (numberOfServing == null) return@run
                        recipe.selectedNumberOfServingsRaw = numberOfServing

                        fragment.recipeUiViewModel.updateRecipeUiState(
                            fragment.recipeUiViewModel.buildRecipeUiState(
                                context = fragment.requireContext(),
                                language = fragment.mUserViewModel!!.language,
                                recipe = recipe,
                                isImperialVolumeMass = fragment.isImperialVolumeMass(),
                                isKJ = fragment.isKJ(),
                                changedMacro = null,
                                updateTotals = true,
                                showDetails = fragment.isShowDetails()
                            ).copy(
                                selectedNumberOfServingsText = numberOfServing,
                                serving = stringValue
                            )
                        )
                    }
                }
            }

            else -> run {
                val ingredientsListSize = arg1 as String

                fragment.recipe?.let { recipe ->
                    val tag =
                        if (recipe.selectedNumberOfServingType == "fraction") {
                            val pair =
                                MealItem.fetchSelectedNumberOfServingAsStringAndDouble(
                                    ingredientsListSize
                                )

                            pair.second.toDouble()

                            pair.first
                        } else {
                            ingredientsListSize
                        }
                    // The raw count and the displayed text are set from the same tag value, and
                    // totals are recalculated by buildRecipeUiState.
                    recipe.selectedNumberOfServingsRaw = tag
                    fragment.recipeUiViewModel.updateRecipeUiState(
                        fragment.recipeUiViewModel.buildRecipeUiState(
                            context = fragment.requireContext(),
                            language = fragment.mUserViewModel!!.language,
                            recipe = recipe,
                            isImperialVolumeMass = fragment.isImperialVolumeMass(),
                            isKJ = fragment.isKJ(),
                            changedMacro = null,
                            updateTotals = true,
                            showDetails = fragment.isShowDetails()
                        ).copy(
                            selectedNumberOfServingsText = tag
                        )
                    )

                }
            }

        }

    }

}
