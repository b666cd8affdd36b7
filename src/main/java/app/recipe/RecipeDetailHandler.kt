/*
 * Dispatches recipe-detail callbacks for a RecipeDescriptionBottomSheet, with one class standing
 * in for many lambdas: switchIndex picks the behaviour and invoke casts the untyped argument to
 * the type that branch expects. Most branches act on shared state held by the fragment:
 * fragment.recipeItem, the description view model's exposedState, and the fragment's analytics and
 * user view models. The serving branches 12, 13, 14 and 18 follow one order: write the new serving
 * values into recipeItem, rebuild the UI state from it with buildRecipeUiState, override a few
 * fields with copy, then push it with updateRecipeUiState. Branches also create further handlers
 * for later taps: index 27 for the paywall, index 26 for each meal menu entry and index 22 for the
 * share entry.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.*
import config.AppConfig
import app.constants.ServingUnit
import app.text.ServingTextUtils
import app.utils.AppUtils
import utils.ViewUtils
import app.utils.MealItemMapper
import app.plan.RecipeFirestoreIdUpdater
import app.food.detail.FoodDetailFragment
import app.util2.Encoder
import app.review.RecipeReviewBottomSheet
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMealItemMenu
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChangeMacroValueData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementing Function1 lets an instance go wherever an (Any?) -> Unit callback is expected. The
 * caller must pair each index with the argument type its branch casts to, or the cast throws.
 */
class RecipeDetailHandler(
    val fragment: RecipeDescriptionBottomSheet,
    val switchIndex: Int
) : Function1<Any?, Unit> {

    /**
     * Only branches 5 and 22 launch coroutines here. The rest call into the fragment and its view
     * models directly on the caller's thread.
     */
    override fun invoke(p1: Any?) {
        when (switchIndex) {
            // Indexes 0 to 4, 6, 7, 25, 27 and any unlisted index run this same body: onShareClick
            // first, then the image picker launch with the given Intent.
            0 -> {
                // A null or non-Intent argument makes this cast throw before anything runs.
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            1 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            2 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            3 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            4 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            5 -> {
                // Nullable cast, so a null recipe makes this branch do nothing.
                val recipe = p1 as Recipe?
                recipe?.let {
                    val mPlanViewmodel = fragment.mPlanViewmodel
                    // The update runs on Dispatchers.IO inside the plan view model's scope. It
                    // therefore continues after this sheet closes and is cancelled only when that
                    // view model is cleared.
                    mPlanViewmodel.viewModelScope.launch(Dispatchers.IO) {
                        RecipeFirestoreIdUpdater.updateAndPersistRecipeFirestoreId(mPlanViewmodel, it)
                    }
                }
            }
            6 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            7 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            8 -> {
                val ingredient = p1 as RecipeIngredientUiState
                // For a locked recipe, the paywall opens instead of the ingredient detail. The
                // handler handed over as launchIntent uses index 27, which expects an Intent.
                if (!fragment.isRecipeUnlocked) {
                    ViewUtils.showPaywall(
                        fragment = fragment,
                        launchIntent = RecipeDetailHandler(fragment, 27),
                        plan = "RECIPE_DETAIL",
                    )
                } else {
                    // An ingredient whose food is null opens nothing.
                    ingredient.food?.let { food ->
                        val bottomSheet = FoodDetailFragment.newInstance()

                        // The food is tagged with the parent recipe's uid before
                        // MealItemMapper.fromFood maps it, so the mapped item carries the link.
                        food.recipeUID = fragment.recipeItem.uid
                        // With the safe call, no key is written if newInstance leaves arguments
                        // null.
                        bottomSheet.arguments?.apply {
                            putBoolean("actualizarAlimento", true)
                            putSerializable("MEAL_ITEM", MealItemMapper.fromFood(food))
                            putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                            putBoolean("ARGS_IS_INGREDIENT", true)
                        }

                        // Mostrar el BottomSheet
                        bottomSheet.show(fragment.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                    }
                }
            }
            9 -> {
                // Swipe-delete: the food is removed with the source tag "swipe". An ingredient
                // without a food is only logged.
                val model = p1 as RecipeIngredientUiState
                Log.d("DeleteIngredient", "ingredient=${model.name}")
                model.food?.let { fragment.removeIngredient(it, "swipe") }
            }
            10 -> {
                // Non-null cast, so unlike branch 5 a null recipe throws here.
                val recipe = p1 as Recipe
                val sheet = RecipeReviewBottomSheet().apply {
                    arguments = Bundle().apply {
                        putSerializable("ARGS_RECIPE", recipe)
                    }
                }
                sheet.show(fragment.parentFragmentManager, "TAG_RECIPE_REVIEW")
            }
            11 -> {
                val anchor = p1 as View
                // Builds one popup entry per meal in fragment.mealList, in list order. Each entry
                // gets its own handler with index 26, whose branch casts its argument to an Int
                // meal type id.
                val mealMenuItems = fragment.mealList.mapTo(ArrayList<PopupMealItemMenu>()) { meal ->
                    PopupMealItemMenu(
                        meal.mealTypeModel.id,
                        meal.mealTypeModel.fetchMealNameWithSelectedLanguage(fragment.requireContext(), fragment.mUserViewModel!!),
                        2131232829,
                        RecipeDetailHandler(fragment, 26),
                    )
                }
                val context = fragment.requireContext()
                // fragment.meal must be set: with a null meal the safe call yields null and the !!
                // throws.
                val mainEntryPosition = fragment.meal?.mealTypeModel!!.id
                val recipe = fragment.recipeItem
                // Both flags are read once, at tap time. The add-disabled flag is inverted into
                // the enabled flag the menu takes.
                val isRepetitiveLocked = fragment.isRepetitiveLocked.value
                val isAddRecipeEnabled = !fragment.mealAddViewModel.isAddRecipeDisabled.value
                Encoder.showRecipeMenu(
                    fragment,
                    context,
                    mealMenuItems,
                    mainEntryPosition,
                    anchor,
                    RecipeFragmentAction(fragment, 27),
                    recipe,
                    isRepetitiveLocked,
                    isAddRecipeEnabled,
                )
            }
            12 -> {
                val text = p1 as String
                // Only labels found in fragment.servingNames are handled; any other text leaves
                // everything unchanged.
                if (fragment.servingNames.indexOf(text) != -1) {
                    // Buscar el serving que coincide con el texto elegido
                    val servingWithoutPortionAndNumber =
                        fragment.recipeItem.servingsCustom.firstOrNull { serving ->
                            val fullNameShortName = ServingUnit.getLocalizedName(
                                serving.name, fragment.mUserViewModel!!.language
                            )
                            val fullNameWithoutQuantity =
                                serving.servingFullNameWithoutQuantity(fragment.mUserViewModel!!.language)

                            Log.d("RECIPE_DEBUG", " fullNameShortName : $fullNameShortName")
                            Log.d("RECIPE_DEBUG", " fullNameWithoutQuantity : $fullNameWithoutQuantity")

                            // A serving whose localized name equals its raw name and that passes
                            // validateIfItIsServingsDefault never matches. Any other serving
                            // matches when its name without quantity equals the chosen text after
                            // cleanFoodName. firstOrNull keeps the first such serving.
                            val isEqual = if (fullNameShortName == serving.name && serving.validateIfItIsServingsDefault()) {
                                false
                            } else {
                                val cleaned = ServingTextUtils.cleanFoodName(text)
                                Log.d("servingWithoutPortionAndNumber", cleaned.toString())
                                fullNameWithoutQuantity == cleaned.toString()
                            }

                            isEqual
                        }
                    // No match means no selection change and no UI update.
                    servingWithoutPortionAndNumber?.let { serving ->
                        fragment.recipeItem.servingsCustom.forEach { item ->
                            item.isSelected = false
                            // Selection goes by name, so every serving sharing the matched name is
                            // marked and all others are cleared.
                            if (item.name == serving.name) {
                                item.isSelected = true
                            }
                        }
                        // A numeric quantity above 1 on a non-default serving becomes the amount,
                        // with one fixed decimal. For example, quantityWithoutName "2" is
                        // formatted from 2.0. Quantity "1", a non-number or a default serving
                        // keeps the servings text currently shown.
                        val amount = if (AppUtils.isNumber(serving.quantityWithoutName) && serving.quantityWithoutName.toDouble() > 1 && !serving.validateIfItIsServingsDefault()) {
                            AppUtils.formatFixedDecimals(serving.quantityWithoutName.toDouble(), 1)
                        } else {
                            fragment.descriptionViewModel.exposedState.value.selectedNumberOfServingsText
                        }
                        // A null amount returns from invoke with recipeItem and the UI state
                        // untouched, although the isSelected flags above are already changed.
                        if (amount == null) return
                        // Actualizar el modelo y la UI
                        fragment.recipeItem.selectedNumberOfServingsRaw = amount

                        // The raw amount is written before this call because buildRecipeUiState
                        // reads fragment.recipeItem. The copy then pins the shown amount and label
                        // to the user's choice.
                        val newState = fragment.descriptionViewModel
                            .buildRecipeUiState(
                                ctx = fragment.requireContext(),
                                language = fragment.mUserViewModel!!.language,
                                recipe = fragment.recipeItem,
                                isImperialVolumeMass = fragment.isImperialVolumeMass(),
                                isKJ = fragment.isKJ(),
                                changeMacroValueData = null,
                                preserveUserEdits = true,
                                nameFormatter = fragment.nameFormatter
                            )
                            .copy(
                                selectedNumberOfServingsText = amount,
                                selectedServingLabel = text,
                            )

                        fragment.descriptionViewModel.updateRecipeUiState(newState)
                    }
                }
            }
            13 -> {
                var text = p1 as String
                // The type follows the exposed isNumberSelected flag. It is written both to
                // recipeItem and to the recipe in the exposed state; the latter write is skipped
                // when that recipe is null.
                if (fragment.descriptionViewModel.exposedState.value.isNumberSelected) {
                    fragment.recipeItem.selectedNumberOfServingType = "number"
                    fragment.descriptionViewModel.exposedState.value.recipe?.selectedNumberOfServingType = "number"
                } else {
                    fragment.recipeItem.selectedNumberOfServingType = "fraction"
                    fragment.descriptionViewModel.exposedState.value.recipe?.selectedNumberOfServingType = "fraction"
                }
                // In fraction mode, text is replaced by the string half of the pair returned for
                // it. Both the stored raw value and the shown text then use that form.
                if (fragment.recipeItem.selectedNumberOfServingType == "fraction") {
                    val pair = MealItem.fetchSelectedNumberOfServingAsStringAndDouble(text)

                    text = pair.first
                    val servingCountValue: Double = pair.second
                }
                // Written before the rebuild so buildRecipeUiState sees the new amount, as in
                // branch 12.
                fragment.recipeItem.selectedNumberOfServingsRaw = text

                val preserved = fragment.descriptionViewModel
                    .buildRecipeUiState(
                        ctx = fragment.requireContext(),
                        language = fragment.mUserViewModel!!.language,
                        recipe = fragment.recipeItem,
                        isImperialVolumeMass = fragment.isImperialVolumeMass(),
                        isKJ = fragment.isKJ(),
                        changeMacroValueData = null,
                        preserveUserEdits = true,
                        nameFormatter = fragment.nameFormatter
                    )
                    .copy(
                        selectedNumberOfServingsText = text,
                    )

                fragment.descriptionViewModel.updateRecipeUiState(
                    preserved
                )
            }
            14 -> {
                val changeMacroValueData = p1 as ChangeMacroValueData
                // The type is forced to "number" before the servings are recomputed from the macro
                // change.
                fragment.recipeItem.selectedNumberOfServingType = "number"

                Log.d("RecipeDescriptionAdapter", "--------------")
                Log.d("RecipeDescriptionAdapter", "newMacro -> ${changeMacroValueData.newMacro}")
                Log.d(
                    "RecipeDescriptionAdapter",
                    "currentMacro -> ${changeMacroValueData.currentMacro}"
                )

                // The new raw servings value is derived from the current and new values of the
                // tagged macro. The last flag is true when the user's country is in
                // AppConfig.getCountryCodes().
                fragment.recipeItem.selectedNumberOfServingsRaw =
                    fragment.recipeItem.setSelectedNumberOfServingRawByNutritionValue(
                        changeMacroValueData.currentMacro,
                        changeMacroValueData.newMacro,
                        changeMacroValueData.tagMacro,
                        AppConfig.getCountryCodes().contains(fragment.mUserViewModel!!.country)
                    )

                // A fraction result is shown as stored. Otherwise the type is set to "number" and
                // the text is selectedNumberOfServing formatted to two decimals.
                val displayServings =
                    if (ServingTextUtils.isFraction(fragment.recipeItem.selectedNumberOfServingsRaw)) {
                       fragment.recipeItem.selectedNumberOfServingsRaw
                    } else {
                       fragment.recipeItem.selectedNumberOfServingType = "number"
                       AppUtils.formatDecimals(fragment.recipeItem.selectedNumberOfServing, 2)
                    }

                // Unlike the other rebuilds, this one passes the macro change data and sets
                // preserveUserEdits to false.
                val base = fragment.descriptionViewModel
                    .buildRecipeUiState(
                        ctx = fragment.requireContext(),
                        language = fragment.mUserViewModel!!.language,
                        recipe = fragment.recipeItem,
                        isImperialVolumeMass = fragment.isImperialVolumeMass(),
                        isKJ = fragment.isKJ(),
                        changeMacroValueData = changeMacroValueData,
                        preserveUserEdits = false,
                        nameFormatter = fragment.nameFormatter
                    )

                // isNumberSelected mirrors recipeItem's type as left by the steps above.
                val newRecipeUi = base.copy(
                    selectedNumberOfServingsText = displayServings,
                    isNumberSelected = fragment.recipeItem.selectedNumberOfServingType == "number",
                )

                fragment.descriptionViewModel.updateRecipeUiState(newRecipeUi)
                // isUpdating is raised only after the new state has been pushed.
                fragment.descriptionViewModel.isUpdating = true
            }
            15 -> {
                val anchor = p1 as View
                // Guests are sent to login with a ViewAction at index 2 holding the anchor.
                // Signed-in users get the popup or a snackbar.
                if (fragment.sharedPreferences.guest) {
                    AppUtils.requireLogin(
                        fragment,
                        ViewAction(fragment, anchor, 2)
                    )
                } else {
                    fragment.recipeItem.let { recipe ->
                        val isFav = recipe.isFavorite
                        // The popup opens only for a favourite recipe; for any other recipe a
                        // warning snackbar with text_add_favorite is shown.
                        if (isFav) {
                            val popupItems = ArrayList<PopupMenuItem>()

                            run {
                                val textRes = fragment.getString(R.string.v2_find_trainer)
                                // Both entries use id 1. Each action builds its handler only when
                                // tapped, not when the menu is built.
                                val action: () -> Unit = { RecipeFragmentAction(fragment, 29).invoke() }
                                popupItems.add(
                                    PopupMenuItem(
                                        1,
                                        textRes,
                                        R.drawable.round_recommend_24,
                                        action
                                    )
                                )
                            }

                            run {
                                val textRes = fragment.getString(R.string.text_share)
                                // Guess (reviewer): the share entry runs the share handler (index 22).
                                val action: () -> Unit = { RecipeDetailHandler(fragment, 22).invoke("") }
                                popupItems.add(
                                    PopupMenuItem(
                                        1,
                                        textRes,
                                        R.drawable.outline_share_24,
                                        action
                                    )
                                )
                            }

                            if (popupItems.isNotEmpty()) {
                                ViewUtils.showPopupMenu(
                                    fragment,
                                    fragment.requireContext(),
                                    popupItems,
                                    anchor,
                                    24
                                )
                            }
                        } else {
                            // binding!! throws if the sheet's view is gone, so this path needs a
                            // live view.
                            ViewUtils.showSnackbar(
                                fragment,
                                fragment.binding!!.root,
                                fragment.getString(R.string.text_add_favorite),
                                icon = R.drawable.outline_warning_amber_24
                            )
                        }

                    }
                }
            }
            16 -> {
                val anchor = p1 as View
                fragment.showPopupMenu(anchor)
            }
            17 -> {
                // The Boolean is only cast. The toggle receives the current favourite flag and
                // runs only when AppUtils.isLoggedIn is true.
                p1 as Boolean
                if (AppUtils.isLoggedIn(fragment)) {
                    fragment.recipeViewModel
                    val isFav = fragment.recipeItem.isFavorite
                    fragment.toggleFavorite(isFav)
                }
            }
            18 -> {
                val text = p1 as String
                // The chosen type string is stored as is and the amount resets to "1", while the
                // shown text is cleared. isNumberSelected is true for any type other than
                // "fraction".
                fragment.recipeItem.selectedNumberOfServingType = text
                fragment.recipeItem.selectedNumberOfServingsRaw = "1"

                // Actualizar UI via VM
                val newState = fragment.descriptionViewModel
                    .buildRecipeUiState(
                        ctx = fragment.requireContext(),
                        language = fragment.mUserViewModel!!.language,
                        recipe = fragment.recipeItem,
                        isImperialVolumeMass = fragment.isImperialVolumeMass(),
                        isKJ = fragment.isKJ(),
                        changeMacroValueData = null,
                        preserveUserEdits = true,
                        nameFormatter = fragment.nameFormatter
                    )
                    .copy(
                        selectedNumberOfServingsText = "",
                        isNumberSelected = fragment.recipeItem.selectedNumberOfServingType != "fraction",
                    )

                fragment.descriptionViewModel.updateRecipeUiState(newState)
            }
            19 -> {
                val macro = p1 as String

                // The user lookup and source lookup run outside the try block. Only exceptions
                // from building or logging the bundle are caught and logged.
                val analytics = fragment.draletoAnalyticManager
                val premium = fragment.mUserViewModel!!.isPremium
                val source = fragment.recipeItem.fetchRecipeSourceForEvent()

                try {
                    val bundle = Bundle().apply {
                        putBoolean("premium", premium)
                        putString("macroTapped", macro)
                        putString("source", source)
                    }
                    // Event parameters are the premium flag, the tapped macro and the recipe
                    // source.
                    analytics.analytics.logEvent(bundle, "recipeTapEditMacros")
                    Log.d("LogEvent", " ====== recipeTapEditMacros ===== $bundle")
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
            }
            // Same shape as branch 19 without the macro. The Boolean is logged as "opened" under
            // recipeShowNutritionFacts.
            20 -> {
                val opened = p1 as Boolean
                val analytics = fragment.draletoAnalyticManager
                val premium = fragment.mUserViewModel!!.isPremium
                val source = fragment.recipeItem.fetchRecipeSourceForEvent()
                try {
                    val bundle = Bundle().apply {
                        putBoolean("premium", premium)
                        putString("source", source)
                        putBoolean("opened", opened)
                    }
                    analytics.analytics.logEvent(bundle, "recipeShowNutritionFacts")
                    Log.d("LogEvent", " ====== recipeShowNutritionFacts ===== $bundle")
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
            }
            // Same shape as branch 20, logged under recipeShowSteps.
            21 -> {
                val opened = p1 as Boolean
                val analytics = fragment.draletoAnalyticManager
                val premium = fragment.mUserViewModel!!.isPremium
                val source = fragment.recipeItem.fetchRecipeSourceForEvent()
                try {
                    val bundle = Bundle().apply {
                        putBoolean("premium", premium)
                        putString("source", source)
                        putBoolean("opened", opened)
                    }
                    analytics.analytics.logEvent(bundle, "recipeShowSteps")
                    Log.d("LogEvent", " ====== recipeShowSteps ===== $bundle")
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
            }
            22 -> {
                p1 as String
                // Sharing starts only when ViewUtils.isConnected reports a connection. shareRecipe
                // runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
                // destroyed.
                if (ViewUtils.isConnected(fragment, fragment)) {
                    fragment.lifecycleScope.launch {
                        fragment.shareRecipe()
                    }
                }
            }
            23 -> {
                // Generic cast: only ArrayList is checked at runtime, and element types are not
                // verified.
                val unlocked = p1 as ArrayList<String>
                // The unlocked count is published first. unlockRecipe(true) follows only when this
                // recipe has a non-empty objectId that is in the list.
                fragment.descriptionViewModel.updateRecipeUiState(
                    fragment.descriptionViewModel.exposedState.value.copy(
                        unlockedRecipesCount = unlocked.size,
                    )
                )
                if (unlocked.contains(fragment.recipeItem.objectId) && fragment.recipeItem.objectId.isNotEmpty()) {
                    fragment.unlockRecipe(true)
                }
            }
            24 -> {
                val isCreatedNow = p1 as Boolean
                // The observer is registered only when p1 is true and is bound to
                // viewLifecycleOwner. Each true call adds another RecipeMenuObserver.
                if (isCreatedNow) {
                    fragment.mMenuSharedViewModels.menuData.observe(
                        fragment.viewLifecycleOwner,
                        RecipeMenuObserver(fragment, 3)
                    )
                }
            }
            25 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            26 -> {
                val mealTypeId = p1 as Int
                // Picks the first meal with the given type id; an unknown id yields null.
                val meal = fragment.mealList.firstOrNull { it.mealTypeModel.id == mealTypeId }
                // mealFromChanges is replaced only when it already holds a meal. In that case it
                // becomes null if no meal matched.
                if(fragment.mealFromChanges != null) {
                    fragment.mealFromChanges = meal
                }
                // The arrow-menu event is logged with mealType "meals" before selectMeal; neither
                // runs when no meal matched.
                meal?.let {
                    fragment.draletoAnalyticManager.logRecipeTapArrowMenu(
                        baseRecipe = fragment.recipeItem,
                        mealType = "meals",
                        isPremium = fragment.mUserViewModel!!.isPremium,
                        source = fragment.recipeItem.fetchRecipeSourceForEvent()
                    )
                    fragment.selectMeal(it)
                }
            }
            // Index 27 is the handler given to the paywall in branch 8, and it runs the shared
            // Intent body.
            27 -> {
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
            else -> {
                // Any index outside 0 to 27 also lands here, so an unknown index still requires an
                // Intent argument.
                val intent = p1 as Intent
                fragment.onShareClick()
                fragment.imagePickerLauncher.launch(intent, null)
            }
        }
    }
}
