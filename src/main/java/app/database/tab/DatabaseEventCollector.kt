/*
 * Routes each value emitted by a DatabaseFragment flow to one branch, chosen by the kind fixed
 * when the collector is built, and casts the untyped value to the type that branch expects. Kinds
 * 1 and 2 come from collectFirstFlow and collectSecondFlow. Most branches follow one pattern: they
 * act on the fragment (open a sheet, show a dialog, post a fragment result or dismiss), then reset
 * or consume the matching view model state so that re-collecting the same value does not repeat
 * the action. A value whose type does not match the kind makes the cast throw.
 */
package app.database.tab

import android.os.Bundle
import app.billing.ui.BillingUiEvent
import app.database.selection.DatabaseItemSelection
import app.food.ui.FoodDescriptionSheets
import app.nutrition.createfood.CreateFoodUIState
import app.recipe.sheet.BottomSheetFactory
import app.recipe.ui.CreateRecipeUIState
import app.ui.extensions.dismissKeyboard
import app.ui.extensions.hasInternet
import app.ui.extensions.messageDialogCustomView
import app.interop.InteropHelpers.showFragmentResult
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFragmentActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Handles the values of the fragment's flows; kind selects which flow is being collected.
class DatabaseEventCollector(
    private val fragment: DatabaseFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * The unchecked cast is the generic Pair in kind 0; its type arguments are erased at runtime,
     * so the cast itself rejects only values that are not a Pair.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val f = fragment
        // kind never changes, so a collector always takes the same branch; any kind not listed,
        // including values above 10, falls to the else branch.
        when (kind) {
            0 -> {
                val (sessionId, action) = value as Pair<String, DatabaseFragmentActions>
                // Actions for another session id are ignored, so only the fragment whose sessionId
                // matches reacts.
                if (sessionId == f.sessionId) {
                    when (action) {
                        is DatabaseFragmentActions.Close -> f.dismiss()
                        is DatabaseFragmentActions.AddIngredientToList -> {
                            val food = action.food
                            // uid is the searchHistory size before the add, even when the item
                            // goes to tallariaMealItems; with 3 entries in searchHistory the new food
                            // gets uid 3.
                            food.uid = f.databaseViewModel.searchHistory.size
                            // A fresh random UUID gives every add its own uniqueID, even when the
                            // same food is added twice.
                            food.uniqueID = java.util.UUID.randomUUID().toString()
                            val target = if (f.isFromTallariaAddingButton) f.tallariaMealItems else f.databaseViewModel.searchHistory
                            target.add(food)
                            // Runs after the add so the counter includes the new item in whichever
                            // list received it.
                            f.updateSelectionCounter()
                        }
                    }
                }
            }
            // Kind 1: a null value means no pending selection and does nothing.
            1 -> {
                val selection = value as DatabaseItemSelection?
                val tag = "showBottomsheetFromMutlipleProductsBottomsheet " + selection
                println(tag)
                if (selection != null) {
                    // Outside compare mode the selection opens the food detail; in compare mode
                    // the food goes back to the caller as a fragment result and the dialog closes.
                    if (!f.isFromCompareFoods) {
                        f.openFoodDetail(selection.food, false, selection.label,selection = selection)
                        // Resetting to null keeps a re-collection of the flow from reopening the
                        // same detail; the compare path leaves the value set.
                        f.databaseViewModel.multipleProductsBottomsheetSelection.value = null
                    } else {
                        val result = Bundle()
                        // Uses the same result key and request key as kind 7, so the receiver
                        // handles both paths alike.
                        result.putSerializable("MEAL_ITEM_TO_COMPARE", selection.food)
                        showFragmentResult(result, f, "ADD_COMPARE_MEAL_ITEM")
                        // Dismisses only if the fragment currently has a dialog; otherwise does
                        // nothing.
                        f.dialog?.dismiss()
                    }
                }
            }
            // Kind 2 mirrors kind 1 but resets the fragment-level selection flow instead.
            2 -> {
                val selection = value as DatabaseItemSelection?
                val tag = "showBottomsheetFromMutlipleProductsFragment " + selection
                println(tag)
                if (selection != null) {
                    if (!f.isFromCompareFoods) {
                        f.openFoodDetail(selection.food, false, selection.label,selection = selection)
                        f.databaseViewModel.multipleProductsFragmentSelection.value = null
                    } else {
                        val result = Bundle()
                        result.putSerializable("MEAL_ITEM_TO_COMPARE", selection.food)
                        showFragmentResult(result, f, "ADD_COMPARE_MEAL_ITEM")
                        f.dialog?.dismiss()
                    }
                }
            }
            // Kind 3: a non-null message is shown in a dialog anchored to mainView and is then
            // cleared, so it appears once; binding must be non-null here or the !! throws.
            3 -> {
                val msg = value as String?
                if (msg != null) {
                    f.messageDialogCustomView(
                        view = f.binding!!.root,
                        message = msg,
                        imgRes = R.drawable.baseline_info_24,
                        elevation = 70,
                        anchor = f.binding!!.mainView
                    )
                    f.databaseViewModel.deleteTheMessageToShowInDialog(null)
                }
            }
            // Kind 4 reacts only to SetText: it fills the search box, refreshes the search view,
            // then sets the effect back to Idle. Idle, null and other events do nothing.
            4 -> {
                when (val effect = value as BillingUiEvent?) {
                    is BillingUiEvent.SetText -> {
                        f.binding!!.searchEditText.setText(effect.text)
                        f.refreshSearchView(1)
                        f.databaseViewModel.consumeBillingEffect(BillingUiEvent.Idle)
                    }
                    else -> {}
                }
            }
            5 -> {
                val state = value as CreateFoodUIState
                // Both a created food and an internet connection are needed; without internet
                // foodCreated is kept, so a later emission can still open the sheet.
                if (state.foodCreated != null && f.hasInternet(f)) {
                    val isFromNutritionPlan = f.isFromNutritionPlan
                    val isFromTallaria = f.isFromTallariaAddingButton
                    val mealTypeId = f.databaseViewModel.mealTypeId.value
                    FoodDescriptionSheets.newFoodFragment(
                        state.foodCreated,
                        null,
                        fromAddedButton = isFromNutritionPlan,
                        isFromDiary = f.isFromPlanFragment,
                        isFromSearch = true,
                        isFromAddingRegistro = isFromTallaria,
                        mealId = mealTypeId
                    ).show(f.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                    // Clearing foodCreated after showing the sheet keeps the same food from
                    // opening a second sheet.
                    f.databaseViewModel.updateMealUiState(state.copy(foodCreated = null))
                }
            }
            // Kind 6 mirrors kind 5 for a created recipe, showing the recipe bottom sheet.
            6 -> {
                val state = value as CreateRecipeUIState
                if (state.recipeCreated != null && f.hasInternet(f)) {
                    val rec = state.recipeCreated!!
                    // The public flag is updated only when the recipe has a firestoreId.
                    rec.firestoreId?.let { f.databaseViewModel.updateFavoritePublic(rec.objectId, it, rec.allowPublic) }
                    BottomSheetFactory.newInstance(
                        recipe = rec,
                        source = "database"
                    ).show(f.parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
                    // Clearing recipeCreated keeps the same recipe from opening another sheet.
                    f.databaseViewModel.updateRecipeUiState(state.copy(recipeCreated = null))
                }
            }
            7 -> {
                val item = value as MealItem?
                if (item != null) {
                    // The selection is cleared before branching, so it is consumed on both paths.
                    f.databaseViewModel.setSelectedMealItem(null)
                    // For example, a non-premium user with one item in compareItems gets the
                    // premium-view result; with zero items, or for a premium user, the item is
                    // added. mUserViewModel must be non-null.
                    if (!f.mUserViewModel!!.isPremium() && f.favoritesViewModel.compareItems.isNotEmpty()) {
                        val result = Bundle()
                        result.putBoolean("COMPARE_FOOD_SHOW_PREMIUM_VIEW", true)
                        showFragmentResult(result, f, "COMPARE_FOOD_SHOW_PREMIUM_VIEW")
                        f.dialog?.dismiss()
                    } else {
                        val result = Bundle()
                        result.putSerializable("MEAL_ITEM_TO_COMPARE", item)
                        showFragmentResult(result, f, "ADD_COMPARE_MEAL_ITEM")
                        f.dialog?.dismiss()
                    }
                }
            }
            8 -> {
                // Non-null cast: a null emission throws here, unlike kind 9 and the else branch;
                // false does nothing.
                val shouldClose = value as Boolean
                if (shouldClose) {
                    f.databaseViewModel.deleteCloseAndEditStatus()
                    // closeBottomSheet suspends, so it runs in a new main-thread coroutine outside
                    // the collecting one.
                    CoroutineScope(Dispatchers.Main).launch { f.closeBottomSheet() }
                }
            }
            9 -> {
                // Any non-null value, true or false, hides the keyboard, cancels a running search
                // and refreshes the view model's flow.
                val triggered = value as Boolean?
                if (triggered != null) {
                    f.dismissKeyboard()
                    f.searchJob?.cancel()
                    f.databaseViewModel.refreshFlow()
                }
            }
            10 -> {
                // Any Number is accepted; for example, 0 or -5.0 is ignored, while 120 calls
                // onUpdate(3) if an updateListener is set.
                val kcal = (value as Number).toDouble()
                if (kcal > 0) {
                    f.updateListener?.onUpdate(3)
                }
            }
            else -> {
                // Any non-null Boolean, true or false, consumes the message event before showing
                // the fixed resource message.
                val triggered = value as Boolean?
                if (triggered != null) {
                    f.databaseViewModel.consumeMessageEvent()
                    f.messageDialogCustomView(
                        view = f.binding!!.root,
                        message = f.getString(2132018247),
                        imgRes = R.drawable.baseline_info_24
                    )
                }
            }
        }
    }
}
