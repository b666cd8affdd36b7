/*
 * Turns one View click into one of many screen actions, picked by actionId and carried out on the
 * captured target and payload. Each branch casts target and payload to the types it expects, so
 * the caller must pair every actionId with matching objects, or the click throws
 * ClassCastException. actionId values 0 to 28 have their own branches, several of which hand off
 * to the private helpers, and any other value falls through to the fasting tips branch. The
 * listener keeps no state of its own. Its branches change state held elsewhere: adapter item
 * lists, fragment fields, shared preferences, popups and navigation.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.liveData
import app.comparefoods.FavoriteItemsViewHolder
import app.comparefoods.ItemCompareFoodViewHolder
import app.control.FragmentSource
import filters.RecipeFilterType
import app.database.DatabaseFragmentFactory
import com.dalrivo.technologies.Draleto.databinding.PopupRecipeSortBinding
import app.dialogs.DialogFactory
import app.dialogs.QuickRecordDialogFragment
import app.exercisemenu.ExerciseMenuAdapter
import app.exercisesearch.ExerciseSearchAdapter
import app.exercisesearch.onExerciseClick
import app.fasting.FastDialogFactory
import app.fasting.dialogs.FastingDoesItWorkDialog
import app.fasting.dialogs.FastingWhatIsItDialog
import app.fasting.dialogs.FastingWhatsAllowedDialog
import app.fasting.items.FastHistoryViewHolder
import app.fasting.items.ThingsToKnowItem
import app.mealplan.FilterPredicate
import app.mealplan.listeners.PlanRecyclerAdapter
import app.plan.PlanLambdaFunction
import app.planner.tallaria.RecipeDetailNavigator
import app.plan.banner.ViewSuggestionsRecyclerItem
import app.popup.TooltipPopup
import app.prefs.SharedPreferencesManager
import app.recipes.RecipeListAdapter
import app.recipes.listener
import app.recipes.CallbackHolder
import app.recipes.callback
import app.recipes.host
import app.recipes.RecipeHeaderViewHolder
import app.recipes.RecipesAdapter
import app.recipes.SortLabelClickListener
import app.recipes.SortOptionClickListener
import app.search.SearchResultsAdapter
import app.search.ShowMoreViewHolder
import app.search.allItems
import app.search.isCollapsed
import app.search.visibleItems
import app.team.TeamHomeAdapter
import app.team.TeamHomeHeaderHolder
import app.team.TeamHomeMemberHolder
import app.teams.TeamDataLoader
import app.teamsmenu.TeamDataObserver
import app.text.HtmlUtils
import app.util3.AppUtils
import utils.NullChecks
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterViewSuggestions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CheckImageFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.CountryMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.AddingMealItemResults
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FeedbackTallariaVoice
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealItemNotFound
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterData
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.HeaderFilter
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.HeaderRecipe
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.sortKey
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment
import kotlin.math.roundToInt

// One click listener shared by many screens; actionId selects the behaviour for the captured target and payload.
class MultiActionClickListener(
    val target: Any,
    val payload: Any,
    val actionId: Int
) : View.OnClickListener {

    // Shows the info tooltip next to a team member's icon.
    private fun showMemberInfoPopup(view: View) {
        // target must be a TeamHomeAdapter and payload the member row's holder, because the
        // adapter supplies the context and the holder supplies the info icon that anchors the
        // tooltip.
        val adapter = target as TeamHomeAdapter
        val holder = payload as TeamHomeMemberHolder
        val context = adapter.context
        val popup = TooltipPopup(context)
        val anchor: View = holder.binding.infoIcon
        // Inflates the tooltip layout with no parent, and stores it on the TooltipPopup so the
        // lines below can reuse it as the window content and measure it.
        popup.contentView = (popup.inflater as LayoutInflater).inflate(2131559230, null)
        val popupWindow = popup.popupWindow as PopupWindow?
        popupWindow?.height = -2
        popupWindow?.width = -2
        // Outside touch, touchability and focus are all enabled, so the tooltip takes input while
        // it is shown. All these setters go through safe calls, so a null popupWindow skips them
        // without error.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.elevation = 10.0f
        // Sets an empty BitmapDrawable as the background, so the window has a background drawable
        // behind its content.
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        popupWindow?.contentView = popup.contentView as View
        val location = IntArray(2)
        // getLocationOnScreen fills the array with the anchor's absolute screen x and y, which the
        // Rect below turns into the icon's screen bounds.
        anchor.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = anchor.width + left
        val bottom = anchor.height + location[1]
        val rect = Rect(left, top, right, bottom)
        (popup.contentView as View).measure(0, 0)
        (popup.contentView as View).measuredHeight
        val measuredWidth = (popup.contentView as View).measuredWidth
        // Centre the popup horizontally on the anchor, a quarter of its height below it
        val centeredLeft = rect.left - measuredWidth / 2
        // Worked example: anchor at x 100, width 40, height 40, bottom 440, and popup width 200.
        // centeredLeft = 100 - 100 = 0, positionX = 20 + 0 = 20, so the popup spans 20 to 220 and
        // its centre, 120, matches the anchor's centre. positionY = 10 + 440 = 450.
        val positionX = anchor.width / 2 + centeredLeft
        val positionY = anchor.height / 4 + rect.bottom
        Log.d("positionx", positionX.toString())
        Log.d("positionY", positionY.toString())
        // Gravity 0 (Gravity.NO_GRAVITY) means the x and y values are screen coordinates for the
        // popup's top-left corner.
        popupWindow?.showAtLocation(anchor, 0, positionX, positionY)
    }

    /**
     * Handles actionId 26 by passing the clicked ExerciseSearchMenu to the search adapter's
     * onExerciseClick callback. The view argument is not used.
     */
    private fun onExerciseSearchClick(view: View) {
        val adapter = target as ExerciseSearchAdapter
        val exercise = payload as ExerciseSearchMenu
        adapter.onExerciseClick.invoke(exercise)
    }

    /**
     * Handles actionId 27 by passing the clicked exercise to the menu adapter's onExerciseSelected
     * callback, which must accept one ExerciseSearchMenu.
     */
    private fun onExerciseMenuClick(view: View) {
        val adapter = target as ExerciseMenuAdapter
        val exercise = payload as ExerciseSearchMenu
        (adapter.onExerciseSelected as (ExerciseSearchMenu) -> Unit).invoke(exercise)
    }

    /**
     * Handles actionId 28, a row in the fasting history list.
     */
    private fun onFastClick(view: View) {
        val holder = target as FastHistoryViewHolder
        val fast = payload as Fast
        val bindingAdapterPosition = holder.bindingAdapterPosition
        val fragment = holder.fragment
        // The row's position is written to the owning fragment before the dialog opens, so the
        // fragment can later tell which history entry the dialog refers to.
        fragment.selectedFastPosition = bindingAdapterPosition
        // Builds the fast dialog for this Fast with the false flag and the 24 code, and shows it
        // on the fragment's parent manager with an empty tag.
        FastDialogFactory.newInstance(fast, false, 24).show(fragment.parentFragmentManager, "")
    }

    /**
     * Reads actionId on every click. Because the listener keeps no state, one instance can be
     * clicked any number of times and follows the same branch each time.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                // actionId 0: target is the results adapter and payload the AddingMealItemResults
                // row, whose mealID names the meal to open.
                val adapter = target as TallariaResultsAdapter
                val mealID = (payload as AddingMealItemResults).mealID
                val resultsFragment = adapter.fragment
                // The vibration helper gets the user's preference flag, and vibration comes first
                // for both paths below.
                ViewUtils.vibrate(resultsFragment, resultsFragment.mSharedPreferences.isVibrationEnabled())
                // When the screen was not opened from the adding button, the meal whose
                // mealTypeModel id equals the payload's mealID is opened in a meal dialog, and the
                // branch returns.
                if (!resultsFragment.isFromAddingButton()) {
                    // The !! means the daily record must already be loaded in the plan view model,
                    // or the click throws NullPointerException.
                    val dailyRecord = resultsFragment.mPlanViewmodel.dailyRecordLiveData.value!!
                    val meal = dailyRecord.mealProgress.meals.firstOrNull { it.mealTypeModel.id == mealID }
                    // If no meal of today's record has that id, nothing is shown, but the early
                    // return still skips the adding-button path.
                    if (meal != null) {
                        val isFromVoice = resultsFragment.isFromVoice()
                        DialogFactory.createMealDialog(meal, FragmentSource.SEARCH_DATABASE, isFromVoice, null, 2032)
                            .show(resultsFragment.parentFragmentManager, "")
                    }
                    return
                }
                // From the adding button, the code goes on only when the results state holds at
                // least one meal or the user is premium. Otherwise the click only vibrates.
                if (resultsFragment.getResultsState().meals.firstOrNull() != null || resultsFragment.userIsPremium()) {
                    val dailyRecord = resultsFragment.mPlanViewmodel.dailyRecordLiveData.value!!
                    // Uses the first meal of today's record rather than matching by id, then shows
                    // the meal dialog with code 1776 instead of 2032.
                    val meal = dailyRecord.mealProgress.meals.firstOrNull()
                    if (meal != null) {
                        val isFromVoice = resultsFragment.isFromVoice()
                        DialogFactory.createMealDialog(meal, FragmentSource.SEARCH_DATABASE, isFromVoice, null, 1776)
                            .show(resultsFragment.parentFragmentManager, "")
                    } else {
                        // With no meal in today's record, a database fragment is built instead,
                        // flagged to add food to a recipe and to act as opened from the adding
                        // button.
                        val databaseFragment = DatabaseFragmentFactory.newInstance(507)
                        // Each putBoolean uses a safe call, so if the factory returns a fragment
                        // with no arguments bundle these flags are quietly skipped.
                        databaseFragment.arguments?.putBoolean("ADD_FOOD_TO_RECIPE", true)
                        val arguments = databaseFragment.arguments
                        if (arguments != null) {
                            // mealIdToAdd must hold a value here, because the !! throws if the
                            // Tallaria view model never set it.
                            val mealIdToAdd = resultsFragment.getTallariaViewModel().mealIdToAdd.value!!
                            arguments.putInt("MEAL_ID_TO_ADD_IN_PLAN", mealIdToAdd)
                        }
                        databaseFragment.arguments?.putBoolean("ARGS_IS_FROM_ADDING_BUTTON", true)
                        databaseFragment.show(resultsFragment.parentFragmentManager, "")
                    }
                }
            }
            1 -> {
                // actionId 1: the feedback row. Payload says whether the results came from voice,
                // which picks the "Voice" or "Text" content type below.
                val adapter = target as TallariaResultsAdapter
                val fromTallariaVoice = (payload as FeedbackTallariaVoice).isFromTallariaVoice
                val resultsFragment = adapter.fragment
                // Only premium users send the analytics event. Feedback dialog below opens for
                // every user.
                if (resultsFragment.userIsPremium()) {
                    val draletoAnalyticsManager = resultsFragment.draletoAnalyticsManager
                    val premium = resultsFragment.mUserViewModel!!.isPremium
                    val language = resultsFragment.mUserViewModel!!.language
                    val databaseLanguage = resultsFragment.mUserViewModel!!.databaseLanguage
                    // The view model is read with !! several times. It must be non-null whenever
                    // the user counts as premium, or this branch throws.
                    val user = resultsFragment.mUserViewModel!!
                    val fragmentSource = resultsFragment.getTallariaViewModel().fragmentSource
                    // The event is logged only when the view model's fragmentSource matches this
                    // exact string.
                    if (fragmentSource == "") {
                        // Some keys are written twice. For premium, language and databaseLanguage,
                        // the later put with the user's value replaces the earlier one in the
                        // Bundle.
                        val bundle = Bundle()
                        bundle.putBoolean("like", true)
                        bundle.putBoolean("premium", premium)
                        bundle.putString("language", language)
                        bundle.putBoolean("premium", user.isPremium)
                        bundle.putString("database_language", user.databaseLanguage)
                        bundle.putString("databaseLanguage", user.databaseLanguage)
                        bundle.putString("language", user.language)
                        bundle.putString("country", user.country)
                        Log.d("LogEvent", "=========== logevent setTallariaVoiceFeedback $bundle ===============")
                        draletoAnalyticsManager.getEventLogger().logEvent(bundle, "tallariaVoiceFeedback")
                    }
                }
                // contentType is always "Voice" or "Text", so the itemsDescription branch below
                // always builds the text from the result items.
                val contentType = if (fromTallariaVoice) "Voice" else "Text"
                val itemsDescription = if (contentType != "Text" && contentType != "Voice") {
                    ""
                } else {
                    // Keeps only RegularItemResults rows, takes each regularItem and formats it by
                    // type. Items that are neither Food nor Recipe become empty strings that still
                    // take a slot in the join.
                    resultsFragment.resultItems
                        .filterIsInstance<RegularItemResults>()
                        .map { it.regularItem }
                        .map { item ->
                            when (item) {
                                is Food -> {
                                    // The brand goes in parentheses whenever the food's name is
                                    // non-empty. Serving counts are rounded to whole numbers with
                                    // roundToInt, so 1.5 becomes 2.
                                    val brandText = if (item.name.length > 0) "(${item.brand})" else ""
                                    val servings = item.selectedNumberOfServing.roundToInt()
                                    val servingNames = item.selectedServing.servingNamesWithoutQuantity
                                    " ${item.name} $brandText, $servings  $servingNames "
                                }
                                is Recipe -> {
                                    // Example: a Recipe named "Soup", 2.4 servings, serving names
                                    // "bowl" gives "2 Soup,   bowl ". Joined with a Food entry,
                                    // the two parts are separated by "-".
                                    val servings = item.selectedNumberOfServing.roundToInt()
                                    val servingNames = item.selectedServing.servingNamesWithoutQuantity
                                    "$servings ${item.name},   $servingNames "
                                }
                                else -> ""
                            }
                        }
                        .joinToString("-")
                }
                // The feedback dialog gets the content type and the built description. The
                // remaining arguments are fixed: an empty string, two nulls and code 368.
                DialogFactory.createFeedbackDialog(contentType, "", null, null, itemsDescription, 368)
                    .show(resultsFragment.parentFragmentManager, "")
            }
            2 -> {
                // actionId 2: a result row. A paywall is the only outcome, and only when all three
                // conditions hold.
                val adapter = target as TallariaResultsAdapter
                val results = payload as RegularItemResults
                // Shows the paywall only for non-premium users, when the A/B preference is exactly
                // 1 (a missing key reads as -1), and when the clicked item is a Recipe. Any other
                // click does nothing.
                if (!adapter.user.isPremium &&
                    adapter.sharedPreferences.value.preferences.getInt("AB_TESTING_TALLARIA_RECIPES", -1) == 1 &&
                    results.regularItem is Recipe
                ) {
                    val resultsFragment = adapter.fragment
                    // The paywall gets a RecipeDetailNavigator built on the results fragment,
                    // along with the "RECIPE_DETAIL" source and code 3.
                    ViewUtils.showPaywall(resultsFragment, null, RecipeDetailNavigator(resultsFragment, 1), "RECIPE_DETAIL", 3)
                }
            }
            3 -> {
                // actionId 3: dismisses a "not found" row from the results list.
                val adapter = target as TallariaResultsAdapter
                val found = payload as MealItemNotFound
                val items = adapter.items
                // Finds the row by equality with the payload, so with duplicate equal rows only
                // the first one is removed.
                val index = items.indexOfFirst { it is MealItemNotFound && it == found }
                items.removeAt(index)
                // notifyItemRemoved comes after the list change, so RecyclerView animates the
                // removal with positions that match the updated list.
                adapter.notifyItemRemoved(index)
            }
            4 -> {
                // actionId 4: switches the online camera mode and its button icon. A null mode
                // holder makes the click do nothing.
                val fragment = target as CameraDefaultFragment
                val onlineCameraMode = fragment.onlineCameraMode
                if (onlineCameraMode != null) {
                    val mode = onlineCameraMode.getMode()
                    val imageButton = payload as ImageButton
                    var newMode = 0
                    // Cycles through the three modes, updating the button icon
                    if (mode == 1) {
                        imageButton.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), 2131232573))
                    } else if (mode == 0) {
                        imageButton.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), 2131232575))
                        newMode = 2
                    } else {
                        if (mode == 2) {
                            imageButton.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), 2131232577))
                        }
                        newMode = 1
                    }
                    // The new mode is saved after the icon changes, so getMode on the next click
                    // reads the updated value.
                    onlineCameraMode.setMode(newMode)
                }
            }
            5 -> {
                // actionId 5: confirms the checked photo. Payload is the image Uri.
                val fragment = target as CheckImageFragment
                println("ralvevel click check button")
                // Defaults to true only when the fragment has no arguments bundle. A bundle
                // without the key returns false from Bundle.getBoolean.
                val fromCamera = fragment.arguments?.getBoolean("ARGS_FROM_CAMERA") ?: true
                val viewModel = fragment.databaseViewModel.value
                val uri = payload as Uri
                // postValue delivers the Uri to observers later on the main thread, so they may
                // receive it after the navigation below.
                viewModel.imageCamera.postValue(uri)
                if (fromCamera) {
                    // Navigates back only for camera-originated images. Otherwise the fragment
                    // stays open after publishing the Uri.
                    AppUtils.findNavController(fragment).navigateUp()
                }
            }
            6 -> {
                // actionId 6: opens a compare-foods item in the food or recipe detail screen,
                // depending on its type.
                val viewHolder = target as ItemCompareFoodViewHolder
                val compareFood = payload as CompareFood
                val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                val fragment = viewHolder.fragment
                // Stores the adapter position minus one on the fragment before navigating, so the
                // fragment can find the clicked item later.
                fragment.clickedCompareFoodsItemPosition = bindingAdapterPosition - 1
                val mealItem = compareFood.mealItem
                // Type checks run in this order, so the first match wins. Planner and Tallaria
                // food items are converted with toFood, a plain Food is passed through copyFood,
                // and both recipe kinds go to the recipes screen. Any other type does nothing.
                if (mealItem is PlannerFood) {
                    fragment.gotoItemDatabaseFragment(NullChecks.toFood(mealItem) as Food)
                } else if (mealItem is FoodTallariaItem) {
                    fragment.gotoItemDatabaseFragment(NullChecks.toFood(mealItem) as Food)
                } else if (mealItem is Food) {
                    fragment.gotoItemDatabaseFragment(NullChecks.copyFood(mealItem) as Food)
                } else if (mealItem is RecipeTallaria) {
                    // RecipeTallaria is tested before Recipe and cast to Recipe, so the cast only
                    // holds when the object is also a Recipe.
                    fragment.gotoRecipesFragment(mealItem as Recipe)
                } else if (mealItem is Recipe) {
                    fragment.gotoRecipesFragment(mealItem)
                }
            }
            7 -> {
                // actionId 7: same dispatch as actionId 6, but for a favorites row, whose payload
                // is the MealItem itself rather than a CompareFood wrapper.
                val viewHolder = target as FavoriteItemsViewHolder
                val mealItem = payload as MealItem
                val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                val fragment = viewHolder.fragment
                // The favorites fragment also uses clickedCompareFoodsItemPosition, and it gets
                // the same minus-one offset as in actionId 6.
                fragment.clickedCompareFoodsItemPosition = bindingAdapterPosition - 1
                if (mealItem is PlannerFood) {
                    fragment.gotoItemDatabaseFragment(NullChecks.toFood(mealItem) as Food)
                } else if (mealItem is FoodTallariaItem) {
                    fragment.gotoItemDatabaseFragment(NullChecks.toFood(mealItem) as Food)
                } else if (mealItem is Food) {
                    fragment.gotoItemDatabaseFragment(NullChecks.copyFood(mealItem) as Food)
                } else if (mealItem is RecipeTallaria) {
                    fragment.gotoRecipesFragment(mealItem as Recipe)
                } else if (mealItem is Recipe) {
                    fragment.gotoRecipesFragment(mealItem)
                }
            }
            8 -> {
                // actionId 8: target is the preferences manager and payload the plan adapter. The
                // preferences decide whether quick record opens directly.
                val sharedPreferencesManager = target as SharedPreferencesManager
                val adapter = payload as PlanRecyclerAdapter
                val canOpenQuickRecord = sharedPreferencesManager.canOpenQuickRecord()
                val composeParams = adapter.composeParams
                if (canOpenQuickRecord) {
                    // The compose params must hold a fragment. The !! throws if the adapter was
                    // built without one.
                    val fragment = composeParams.fragment!!
                    // Opens quick record with the adapter's current planState. When it is not
                    // allowed, a QuickRecordDialogFragment is shown instead.
                    ViewUtils.openQuickRecord(fragment, sharedPreferencesManager, adapter.planState)
                } else {
                    val quickDialog = QuickRecordDialogFragment()
                    val fragment = composeParams.fragment!!
                    quickDialog.show(fragment.parentFragmentManager, "")
                }
            }
            9 -> {
                // actionId 9: closes the "view suggestions" row for one meal type, saves that
                // choice and updates the meal header.
                val suggestionsItem = target as ViewSuggestionsRecyclerItem
                val adapter = payload as PlanRecyclerAdapter
                val mealTypeId = suggestionsItem.mealTypeId
                // Meal type ids 0 to 4 each write their own closed flag with apply, which saves in
                // the background. Any other id saves nothing, but the list updates below still
                // run.
                when (mealTypeId) {
                    0 -> adapter.getSharedPreferencesManager().preferences.edit()
                        .putBoolean("IS_VIEW_SUGGESTIONS_ROW_CLOSED_BREAKFAST", true).apply()
                    1 -> adapter.getSharedPreferencesManager().preferences.edit()
                        .putBoolean("IS_VIEW_SUGGESTIONS_ROW_CLOSED_MIDMORNING", true).apply()
                    2 -> adapter.getSharedPreferencesManager().preferences.edit()
                        .putBoolean("IS_VIEW_SUGGESTIONS_ROW_CLOSED_LUNCH", true).apply()
                    3 -> adapter.getSharedPreferencesManager().preferences.edit()
                        .putBoolean("IS_VIEW_SUGGESTIONS_ROW_CLOSED_MIDAFTERNOON", true).apply()
                    4 -> adapter.getSharedPreferencesManager().preferences.edit()
                        .putBoolean("IS_VIEW_SUGGESTIONS_ROW_CLOSED_DINNER", true).apply()
                }
                val itemsHolder = adapter.itemsHolder
                // The suggestions row's index is found before anything is removed, so
                // notifyItemRemoved reports its position in the old list.
                val suggestionsIndex = itemsHolder.items.indexOfFirst {
                    it is PlanAdapterViewSuggestions && it.viewSuggestionsRecyclerItem.mealTypeId == mealTypeId
                }
                val items = itemsHolder.items
                if (suggestionsIndex != -1) {
                    // removeIf with the FilterPredicate is built from this mealTypeId. If more
                    // than one row matches, only one removal is reported at suggestionsIndex.
                    items.removeIf(FilterPredicate(PlanLambdaFunction(mealTypeId, 2), 7))
                    adapter.notifyItemRemoved(suggestionsIndex)
                }
                // The header index is looked up after the removal, so it matches the current list
                // used by notifyItemChanged.
                val headerIndex = items.indexOfFirst {
                    it is PlanAdapterHeaderMeal && it.headerMeal.meal.mealTypeModel.id == mealTypeId
                }
                if (headerIndex != -1) {
                    val headerMeal = items[headerIndex] as PlanAdapterHeaderMeal
                    // The header is copied, not changed in place, with isViewSuggestionsClosed set
                    // to true. The copy replaces the old entry and is passed as the change
                    // payload, so a payload-aware bind can apply it.
                    val updatedHeader = headerMeal.copy(
                        headerMeal = headerMeal.headerMeal.copy(isViewSuggestionsClosed = true)
                    )
                    items[headerIndex] = updatedHeader
                    adapter.notifyItemChanged(headerIndex, updatedHeader)
                }
            }
            10 -> {
                // actionId 10: a country menu entry. The item's own listener gets the item, and
                // the popup is dismissed afterwards.
                val item = target as CountryMenuItem
                val popupWindow = payload as PopupWindow
                item.onClickListener.invoke(item)
                popupWindow.dismiss()
            }
            11 -> {
                // actionId 11: the "show more" row expands the collapsed search results into the
                // full list.
                val adapter = target as SearchResultsAdapter
                val holder = payload as ShowMoreViewHolder
                println("show more results")
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, which the holder reports when it is not bound.
                // In that case the click does nothing.
                if (bindingAdapterPosition != -1) {
                    // Marking the adapter not collapsed before touching the lists lets later binds
                    // and item counts follow the expanded state.
                    adapter.isCollapsed = false
                    val visibleItems = adapter.visibleItems
                    visibleItems.removeAt(bindingAdapterPosition)
                    adapter.notifyItemRemoved(bindingAdapterPosition)
                    val allItems = adapter.allItems
                    // Worked example with no footer: 3 results plus "show more" at position 3 and
                    // 10 results in allItems. After removing position 3, 3 items remain, so
                    // insertedCount is 10 - 3 = 7, and 7 items are inserted starting at 3.
                    val insertedCount = allItems.size - visibleItems.size
                    // Checks for the blank footer before clearing, so it can be added back after
                    // the full list and stay last.
                    val hadFooter = visibleItems.contains("footerBlank")
                    visibleItems.clear()
                    visibleItems.addAll(allItems)
                    if (hadFooter) {
                        visibleItems.add("footerBlank")
                    }
                    val previousPosition = bindingAdapterPosition - 1
                    // Refreshes the row above the removed one, clamped to 0 when "show more" was
                    // first, so that row can rebind for the expanded state.
                    adapter.notifyItemChanged(if (previousPosition >= 0) previousPosition else 0)
                    adapter.notifyItemRangeInserted(bindingAdapterPosition, insertedCount)
                }
            }
            12 -> {
                // actionId 12: toggles the torch in the barcode camera. Payload is the flash
                // button.
                val fragment = target as BarcodeAndDraletoBelderiaFragment
                val cameraMode = fragment.cameraMode
                val imageButton = payload as ImageButton
                val newMode: Int
                // Trace: cameraMode 1 turns the torch off and sets mode 2; mode 2 turns it on and
                // sets mode 1; any other mode only sets mode 1, with no torch change or icon
                // change.
                if (cameraMode != 1) {
                    if (cameraMode == 2) {
                        // The analytics call and the torch switch share a try, so a failure in
                        // either is logged with the error and the icon still changes.
                        try {
                            val analyticsManager = fragment.draletoAnalyticManager
                            val premium = fragment.mUserViewModel!!.isPremium
                            analyticsManager.setScanProductPriceEvent(fragment.getUserData().fragmentSource, true, premium)
                            val cameraManager = fragment.cameraManager
                            // A missing camera manager or camera control skips the torch switch
                            // without error, but the event is still logged and the mode still
                            // changes.
                            if (cameraManager != null) {
                                val control = cameraManager.camera.control
                                if (control != null) {
                                    control.enableTorch(true)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("CameraManager", "fail", e)
                        }
                        imageButton.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), 2131232577))
                    }
                    newMode = 1
                } else {
                    try {
                        val analyticsManager = fragment.draletoAnalyticManager
                        val premium = fragment.mUserViewModel!!.isPremium
                        analyticsManager.setScanProductPriceEvent(fragment.getUserData().fragmentSource, false, premium)
                        val cameraManager = fragment.cameraManager
                        if (cameraManager != null) {
                            val control = cameraManager.camera.control
                            if (control != null) {
                                control.enableTorch(false)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("CameraManager", "fail", e)
                    }
                    imageButton.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), 2131232575))
                    newMode = 2
                }
                // The mode is saved on the fragment only after the torch and icon changes, so the
                // next click reads the new state.
                fragment.cameraMode = newMode
            }
            13 -> {
                // actionId 13: a favorite recipe in the list adapter. Listener must be a
                // RecipesFragment, or the cast throws.
                val adapter = target as RecipeListAdapter
                val recipe = payload as Recipe
                val recipesFragment = adapter.listener as RecipesFragment
                println("Se hizo click en una receta favorita")
                recipesFragment.openRecipe(recipe)
            }
            14 -> {
                // actionId 14: rebuilds the recommended ("for you") filter and refreshes the
                // recipe list.
                val adapter = target as RecipesAdapter
                val filter = payload as HeaderFilter
                val recipesFragment = adapter.fragment
                val recipesViewModel = recipesFragment.getRecipesViewModel()
                // The daily record must already be loaded, because the !! throws otherwise. The
                // record, user and context are inputs to the recommended filter.
                val record = recipesFragment.mealViewModel.value.dailyRecordLiveData.value!!
                val user = recipesFragment.mUserViewModel!!
                val context = recipesFragment.requireContext()
                recipesViewModel.filterDataForYou = FilterData.buildFilterRecomended(record, user, context)
                // The new filter is stored both in the view model and on the clicked HeaderFilter,
                // so the header shows the same data as the view model.
                filter.mFilterDataForYou = recipesFragment.getRecipesViewModel().filterDataForYou
                // Item 1 of the recipe adapter is redrawn, then resetSearch(true) starts over with
                // the new filter. The recipe adapter reference may be null, and then the redraw is
                // skipped.
                recipesFragment.recipeAdapter?.notifyItemChanged(1)
                recipesFragment.resetSearch(true)
            }
            15 -> {
                // Shows the sort popup below the header's sort button
                val holder = target as RecipeHeaderViewHolder
                // actionId 15: target is the header holder and payload the HeaderRecipe, whose
                // recipeSortFilter picks which section starts expanded and highlighted.
                val recipe = payload as HeaderRecipe
                val anchor = holder.binding.sortButton as ConstraintLayout
                val adapter = holder.adapter
                val context = adapter.context
                val binding = PopupRecipeSortBinding.inflate(LayoutInflater.from(context))
                // The adapter's sortOptions and sortIndicators lists are cleared and refilled on
                // each open, so they only hold views of the newest popup. The sort label listeners
                // can then find them there.
                val sortOptions = adapter.sortOptions
                sortOptions.clear()
                val caloriesFirstOption = binding.caloriesFirstOption
                sortOptions.add(caloriesFirstOption)
                val caloriesSecondOption = binding.caloriesSecondOption
                sortOptions.add(caloriesSecondOption)
                val proteinFirstOption = binding.proteinFirstOption
                sortOptions.add(proteinFirstOption)
                val proteinSecondOption = binding.proteinSecondOption
                sortOptions.add(proteinSecondOption)
                val carbsFirstOption = binding.carbsFirstOption
                sortOptions.add(carbsFirstOption)
                val carbsSecondOption = binding.carbsSecondOption
                sortOptions.add(carbsSecondOption)
                val fatFirstOption = binding.fatFirstOption
                sortOptions.add(fatFirstOption)
                val fatSecondOption = binding.fatSecondOption
                sortOptions.add(fatSecondOption)
                val timeFirstOption = binding.timeFirstOption
                sortOptions.add(timeFirstOption)
                val timeSecondOption = binding.timeSecondOption
                sortOptions.add(timeSecondOption)
                val likesFirstOption = binding.likesFirstOption
                sortOptions.add(likesFirstOption)
                val likesSecondOption = binding.likesSecondOption
                sortOptions.add(likesSecondOption)
                val recentRecordLabel = binding.recentRecordLabel
                // Both record labels start hidden. Their option rows are still wired below, and
                // they become visible when the current filter is one of theirs.
                ViewUtils.setVisible(recentRecordLabel, false)
                val dateRecordLabel = binding.dateRecordLabel
                ViewUtils.setVisible(dateRecordLabel, false)
                val sortIndicators = adapter.sortIndicators
                sortIndicators.clear()
                val caloriesIndicator = binding.caloriesIndicator
                sortIndicators.add(caloriesIndicator)
                val proteinIndicator = binding.proteinIndicator
                sortIndicators.add(proteinIndicator)
                val carbsIndicator = binding.carbsIndicator
                sortIndicators.add(carbsIndicator)
                val fatIndicator = binding.fatIndicator
                sortIndicators.add(fatIndicator)
                val likesIndicator = binding.likesIndicator
                sortIndicators.add(likesIndicator)
                val timeIndicator = binding.timeIndicator
                sortIndicators.add(timeIndicator)
                val useFormattedCaloriesLabel = adapter.useFormattedCaloriesLabel.value
                val caloriesLabel = binding.caloriesLabel
                // The adapter's flag picks the calories label text: an HTML-formatted string
                // passed through HtmlUtils.fromHtml, or a plain string.
                if (useFormattedCaloriesLabel) {
                    val string = context.getString(2132019509)
                    caloriesLabel.text = HtmlUtils.fromHtml(string)
                } else {
                    caloriesLabel.text = context.getString(2132017560)
                }
                val popupWindow = PopupWindow(context)
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                // Width is fixed at 200 dp, converted to pixels. The negative x offset in
                // showAsDropDown moves the popup left by its own width from the anchor's left
                // edge.
                popupWindow.width = ViewUtils.dpToPx(200.0f)
                val root = binding.root
                popupWindow.contentView = root
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, 2131231134))
                popupWindow.showAsDropDown(anchor, -popupWindow.width, 0)
                val recipeSortFilter = recipe.recipeSortFilter
                val sortKey = recipeSortFilter?.sortKey
                val caloriesHighToLow = RecipeFilterType.FromHigherToLowerCalories
                // Sort keys are a field name, with a leading "-" for descending. Example:
                // "-protein" colours the protein label and its descending text. "protein" colours
                // the label and its ascending text.
                val isCaloriesDescending = sortKey == "-calories"
                val likesLabel = binding.likesLabel
                val timeLabel = binding.timeLabel
                val fatLabel = binding.fatLabel
                val carbsLabel = binding.carbsLabel
                val proteinLabel = binding.proteinLabel
                // Highlights the label and option of the active sort
                if (isCaloriesDescending) {
                    caloriesLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.caloriesDescendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "calories") {
                    caloriesLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.caloriesAscendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "-protein") {
                    proteinLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.proteinDescendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "protein") {
                    proteinLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.proteinAscendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "-carbs") {
                    carbsLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.carbsDescendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "carbs") {
                    carbsLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.carbsAscendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "-fat") {
                    fatLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.fatDescendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "fat") {
                    fatLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.fatAscendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "-total_time") {
                    timeLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.timeDescendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "total_time") {
                    timeLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.timeAscendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "-likes") {
                    likesLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.likesDescendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                } else if (sortKey == "likes") {
                    likesLabel.setTextColor(ContextCompat.getColor(context, 2131099968))
                    binding.likesAscendingText.setTextColor(ContextCompat.getColor(context, 2131099968))
                }
                // Each category label gets a SortLabelClickListener with its own code (calories 3,
                // protein 2, carbs 4, fat 5, time 6, likes 7, date record 1). Recent record uses
                // the constructor that takes holder and binding.
                caloriesLabel.setOnClickListener(SortLabelClickListener(binding, holder, 3))
                // A category's two options and its indicator are made visible only when the
                // current filter is one of that category's two RecipeFilterType values. Otherwise
                // they keep their inflated visibility.
                if (recipe.recipeSortFilter == caloriesHighToLow ||
                    recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherCalories
                ) {
                    ViewUtils.setVisible(caloriesFirstOption, true)
                    ViewUtils.setVisible(caloriesSecondOption, true)
                    ViewUtils.setVisible(caloriesIndicator, true)
                }
                // Each option gets a SortOptionClickListener with the popup, recipe and adapter,
                // plus a distinct code from 0 to 15.
                caloriesFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 1))
                caloriesSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 5))
                proteinLabel.setOnClickListener(SortLabelClickListener(binding, holder, 2))
                if (recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherProtein ||
                    recipe.recipeSortFilter == RecipeFilterType.FromHigherToLowerProteins
                ) {
                    ViewUtils.setVisible(proteinFirstOption, true)
                    ViewUtils.setVisible(proteinSecondOption, true)
                    ViewUtils.setVisible(proteinIndicator, true)
                }
                proteinFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 6))
                proteinSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 7))
                carbsLabel.setOnClickListener(SortLabelClickListener(binding, holder, 4))
                if (recipe.recipeSortFilter == RecipeFilterType.FromHigherToLowerCarbs ||
                    recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherCarbs
                ) {
                    ViewUtils.setVisible(carbsFirstOption, true)
                    ViewUtils.setVisible(carbsSecondOption, true)
                    ViewUtils.setVisible(carbsIndicator, true)
                }
                carbsFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 8))
                carbsSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 9))
                fatLabel.setOnClickListener(SortLabelClickListener(binding, holder, 5))
                if (recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherFats ||
                    recipe.recipeSortFilter == RecipeFilterType.FromHigherToLowerFats
                ) {
                    ViewUtils.setVisible(fatSecondOption, true)
                    ViewUtils.setVisible(fatFirstOption, true)
                    ViewUtils.setVisible(fatIndicator, true)
                }
                fatFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 10))
                fatSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 11))
                timeLabel.setOnClickListener(SortLabelClickListener(binding, holder, 6))
                if (recipe.recipeSortFilter == RecipeFilterType.FromHigherToLowerTime ||
                    recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherTime
                ) {
                    ViewUtils.setVisible(timeSecondOption, true)
                    ViewUtils.setVisible(timeFirstOption, true)
                    ViewUtils.setVisible(timeIndicator, true)
                }
                timeFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 12))
                timeSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 13))
                likesLabel.setOnClickListener(SortLabelClickListener(binding, holder, 7))
                if (recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherLikes ||
                    recipe.recipeSortFilter == RecipeFilterType.FromHigherToLowerLikes
                ) {
                    ViewUtils.setVisible(likesSecondOption, true)
                    ViewUtils.setVisible(likesFirstOption, true)
                    ViewUtils.setVisible(likesIndicator, true)
                }
                likesFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 14))
                likesSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 15))
                recentRecordLabel.setOnClickListener(SortLabelClickListener(holder, binding))
                val recentSortFilter = recipe.recipeSortFilter
                val recentHighToLow = RecipeFilterType.FromHigherToLowerRecentRecord
                val dateRecordSecondOption = binding.dateRecordSecondOption
                val dateRecordFirstOption = binding.dateRecordFirstOption
                if (recentSortFilter == recentHighToLow ||
                    recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherRecentRecord
                ) {
                    // Recent record shows the date record option views and the recent record
                    // indicator. The date record block below makes the same two option views
                    // visible.
                    ViewUtils.setVisible(dateRecordFirstOption, true)
                    ViewUtils.setVisible(dateRecordSecondOption, true)
                    ViewUtils.setVisible(binding.recentRecordIndicator, true)
                }
                val recentFirstListener = SortOptionClickListener(popupWindow, recipe, adapter, 0)
                binding.recentRecordFirstOption.setOnClickListener(recentFirstListener)
                val recentSecondListener = SortOptionClickListener(popupWindow, recipe, adapter, 2)
                binding.recentRecordSecondOption.setOnClickListener(recentSecondListener)
                dateRecordLabel.setOnClickListener(SortLabelClickListener(binding, holder, 1))
                if (recipe.recipeSortFilter == RecipeFilterType.FromHigherToLowerDateRecord ||
                    recipe.recipeSortFilter == RecipeFilterType.FromLowerToHigherDateRecord
                ) {
                    ViewUtils.setVisible(dateRecordSecondOption, true)
                    ViewUtils.setVisible(dateRecordFirstOption, true)
                    ViewUtils.setVisible(binding.dateRecordIndicator, true)
                }
                dateRecordFirstOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 3))
                dateRecordSecondOption.setOnClickListener(SortOptionClickListener(popupWindow, recipe, adapter, 4))
                // Three hidden sections are hidden at the end, whatever the current sort.
                ViewUtils.setVisible(binding.hiddenSectionFirst, false)
                ViewUtils.setVisible(binding.hiddenSectionSecond, false)
                ViewUtils.setVisible(binding.hiddenSectionThird, false)
            }
            16 -> {
                // actionId 16: opens a recipe from the recipes tab after logging its name and
                // objectId.
                val adapter = target as RecipesAdapter
                val recipe = payload as Recipe
                val recipesFragment = adapter.fragment
                val draletoAnalyticsManager = recipesFragment.draletoAnalyticsManager
                // The event logging is inside a try, so a logging failure is recorded and the
                // recipe still opens.
                try {
                    val bundle = Bundle()
                    bundle.putString("name", recipe.name)
                    bundle.putString("id", recipe.objectId)
                    Log.d("LogEvent", "========  setRecipeTabOpenRecipe $bundle ========== ")
                    draletoAnalyticsManager.getEventLogger().logEvent(bundle, "recipeTabOpenRecipe")
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
                recipesFragment.openRecipe(recipe)
            }
            17 -> {
                // actionId 17: a recipe from search results. Same behaviour as 13, with a
                // different console message.
                val adapter = target as RecipeListAdapter
                val recipe = payload as Recipe
                val recipesFragment = adapter.listener as RecipesFragment
                println("Se hizo click en un receta de busqueda")
                recipesFragment.openRecipe(recipe)
            }
            18 -> {
                // actionId 18: hands the billing client to the holder's host. The host must be a
                // function that takes a ProductBillingClient, or invoke fails.
                val holder = target as CallbackHolder
                val client = payload as ProductBillingClient
                (holder.host as (ProductBillingClient) -> Unit).invoke(client)
            }
            // Kind 19 (the Crisp chat SDK click handler) is library code, in MultiActionClickListenerPending.kt.
            19 -> throw IllegalArgumentException("MultiActionClickListener: kind $actionId is in MultiActionClickListenerPending.kt")
            20 -> {
                // actionId 20: opens a help page in an external viewer with ACTION_VIEW. The
                // Spanish page is chosen only for language "ES", and every other value gets the
                // English page.
                val user = target as User
                val context = payload as Context
                val language = user.language
                val uri = if (language == "ES") {
                    Uri.parse("https://support.google.com/googleplay/answer/1267137?hl=es&co=GENIE.Platform%3DAndroid")
                } else {
                    Uri.parse("https://support.google.com/googleplay/answer/1267137?hl=en&co=GENIE.Platform%3DAndroid")
                }
                // The context is the payload. startActivity from a context that is not an Activity
                // needs FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
                context.startActivity(Intent("android.intent.action.VIEW", uri))
            }
            21 -> {
                // actionId 21: calls the holder's callback with the first element of the payload
                // Pair. The second element is ignored.
                val holder = target as CallbackHolder
                val pair = payload as Pair<*, *>
                (holder.callback as (Any?) -> Unit).invoke(pair.first)
            }
            22 -> {
                // actionId 22: the team home header button. Team admins go straight to creating a
                // challenge, and everyone else starts a team data load.
                val headerHolder = target as TeamHomeHeaderHolder
                val adapter = payload as TeamHomeAdapter
                val isInTeam = headerHolder.isInTeam
                val teamsFragment = adapter.fragment
                if (isInTeam) {
                    val userID = adapter.user.userID
                    // A user shown as in the team must be found in the team. Otherwise the !!
                    // throws.
                    val member = adapter.team.fetchMemberByID(userID)!!
                    if (member.isAdmin) {
                        val bundle = Bundle()
                        bundle.putBoolean("ARGS_NEW_CHALLENGE", true)
                        // Admins navigate to the destination with ARGS_NEW_CHALLENGE set to true,
                        // and no loading indicator is shown.
                        AppUtils.findNavController(teamsFragment).navigate(2131363038, bundle, null)
                    } else {
                        // The loading indicator is shown before the load starts. The observer,
                        // given mode 0 here and 2 for users outside a team, handles the result.
                        ViewUtils.showLoading(teamsFragment, true)
                        val teamsViewModel = teamsFragment.getTeamsViewModel()
                        // liveData runs TeamDataLoader in the view model's coroutine context.
                        // Observing with viewLifecycleOwner ties the observer to the fragment's
                        // view, so it is removed when the view is destroyed.
                        val data = liveData(teamsViewModel.coroutineContext, block = TeamDataLoader(teamsViewModel))
                        val viewLifecycleOwner = teamsFragment.viewLifecycleOwner
                        data.observe(viewLifecycleOwner, TeamDataObserver(teamsFragment, 0))
                    }
                } else {
                    ViewUtils.showLoading(teamsFragment, true)
                    val teamsViewModel = teamsFragment.getTeamsViewModel()
                    val data = liveData(teamsViewModel.coroutineContext, block = TeamDataLoader(teamsViewModel))
                    val viewLifecycleOwner = teamsFragment.viewLifecycleOwner
                    data.observe(viewLifecycleOwner, TeamDataObserver(teamsFragment, 2))
                }
            }
            23 -> {
                // actionId 23: opens a member's profile dialog, or shows a toast when no network
                // is available.
                val adapter = target as TeamHomeAdapter
                val member = payload as Member
                val fragment = adapter.fragment
                if (ViewUtils.isNetworkAvailable(fragment)) {
                    val id = member.id
                    val pictureURL = member.pictureURL
                    val bundle = Bundle()
                    bundle.putString("ARGS_MEMBER_ID", id)
                    // The picture URL is added only when present. ARGS_MEMBER_ID is always set,
                    // possibly to null.
                    if (pictureURL != null) {
                        bundle.putString("ARGS_PICTURE_URL", pictureURL)
                    }
                    val profileFragment = TeamsMemberProfileFragment()
                    profileFragment.arguments = bundle
                    // The dialog uses a fixed tag, so the fragment manager can look up a shown
                    // profile by that tag.
                    profileFragment.show(fragment.parentFragmentManager, "TeamsMemberProfileFragment")
                } else {
                    val string = fragment.getString(2132022158)
                    ViewUtils.showToast(fragment, string)
                }
            }
            // actionId 24 delegates to the tooltip helper, which reads only target and payload.
            24 -> showMemberInfoPopup(v)
            25 -> {
                // actionId 25: runs the multiple-days callback with no arguments, then dismisses
                // the popup that contained the option.
                val onMultipleDaysListener = target as Function0<*>
                val popupWindow = payload as PopupWindow
                onMultipleDaysListener.invoke()
                popupWindow.dismiss()
            }
            26 -> onExerciseSearchClick(v)
            27 -> onExerciseMenuClick(v)
            28 -> onFastClick(v)
            else -> {
                // Every actionId outside 0 to 28 lands here. Target must be a ThingsToKnowItem,
                // and payload a CallbackHolder whose host is a FasticMainFragment.
                val item = target as ThingsToKnowItem
                val fasticMainFragment = (payload as CallbackHolder).host as FasticMainFragment
                // Item indexes 0, 1 and 2 each log their own analytics event and then open the
                // matching explanation dialog. Any other index does nothing.
                when (item.index) {
                    0 -> {
                        val draletoAnalyticsManager = fasticMainFragment.draletoAnalyticsManager
                        Log.d("logEvent", "---------- fastingThingsToKnowWhatsIt ==============")
                        // The event is logged with an empty Bundle before the dialog is shown on
                        // the parent fragment manager.
                        draletoAnalyticsManager.getEventLogger().logEvent(Bundle(), "fastingThingsToKnowWhatsIt")
                        FastingWhatIsItDialog().show(fasticMainFragment.parentFragmentManager, "")
                    }
                    1 -> {
                        val draletoAnalyticsManager = fasticMainFragment.draletoAnalyticsManager
                        Log.d("logEvent", "---------- fastingThingsToKnowWhatsAllowed ==============")
                        draletoAnalyticsManager.getEventLogger().logEvent(Bundle(), "fastingThingsToKnowWhatsAllowed")
                        FastingWhatsAllowedDialog().show(fasticMainFragment.parentFragmentManager, "")
                    }
                    2 -> {
                        val draletoAnalyticsManager = fasticMainFragment.draletoAnalyticsManager
                        Log.d("logEvent", "---------- fastingThingsToKnowDoesItWork ==============")
                        // The logged event name is spelled differently from the console message
                        // above it, so search for it as written here.
                        draletoAnalyticsManager.getEventLogger().logEvent(Bundle(), "fastingThinkgsToKnowDoesItWork")
                        FastingDoesItWorkDialog().show(fasticMainFragment.parentFragmentManager, "")
                    }
                }
            }
        }
    }
}
