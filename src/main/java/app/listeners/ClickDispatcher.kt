/*
 * Routes a click to one of many screen-specific handlers, chosen by the integer action and run
 * against host, which each branch casts to the type it expects. Most branches either dismiss a
 * sheet, pop the navigation back stack, or show a new sheet, while others edit view-model lists,
 * log analytics events or start a login. The dialog sheets in this package pass 0, 1 and 2 with
 * themselves as host. A host that does not match its action's cast throws ClassCastException when
 * the click arrives, not when the listener is built.
 */
package app.listeners

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.analytics.AnalyticsLogger
import app.compare.foods.CompareFoodsPickerFragment
import app.compare.foods.FoodHeaderHolder
import app.compare.foods.FoodItemHolder
import app.mealplan.listeners.PlanRecyclerAdapter
import app.mealplan.listeners.ObvaBexBannerHolder
import androidx.navigation.fragment.NavHostFragment as NavControllers
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import app.nutrition.createfood.CreateFoodInfoDialog
import app.planner.tallaria.TallariaResponseBottomSheet
import prefs.PreferenceUtils
import app.recipes.ui.RecipeListFragment
import app.interop.InteropHelpers.showFragmentResult
import app.ui.callbacks.ActionDispatcher
import app.ui.common.DismissibleSheet
import app.ui.dialogs.InfoSheet
import app.ui.dialogs.NoticeSheet
import app.ui.listeners.TallariaResultsScreen
import app.ui.menu.PlanMenuAction
import app.ui.menu.PlanMenuItem
import app.ui.sheet.AgePickerBottomSheet
import app.ui.sheet.GenericPickerSheet
import app.ui.sheet.GoalFragment
import utils.ViewUtils
import app.ui.widgets.ActionButton
import app.util.singletonListOf
import com.facebook.login.LoginManager
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CheckImageFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingHowManyCaloriesYouEatFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingLastDataUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.PrivacyPoliciesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.AppearanceFragment
import androidx.core.os.bundleOf

/**
 * Click listener that runs the handler selected by [action] on the given [host].
 */
class ClickDispatcher(
    val host: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * Makes the exercise the host, so the handler picked by action receives the exercise rather
     * than the adapter.
     */
    constructor(adapter: PlanRecyclerAdapter, exercise: Exercise, action: Int) : this(exercise, action)

    /**
     * The cast inside each branch is the only check that host fits action; kinds 10 to 12 do
     * nothing, and every value without its own branch falls to the privacy-policies handler.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Kinds 0 to 2 each dismiss their own sheet type; the DEFAULT_ARG read only scopes the
            // call.
            0 -> InfoDialogSheet.DEFAULT_ARG.let { (host as InfoDialogSheet).dismiss() }
            1 -> WarningDialogSheet.DEFAULT_ARG.let { (host as WarningDialogSheet).dismiss() }
            2 -> CancelableDialogSheet.DEFAULT_ARG.let { (host as CancelableDialogSheet).dismiss() }
            3 -> run {
                (host as TallariaResultsScreen).run {
                    // Passes the premium response under "data" only when it is non-null, so the
                    // bottom sheet may get an empty argument bundle.
                    val bottomSheetTallariaResponse = TallariaResponseBottomSheet()
                    val bundle = Bundle()
                    sResponsePremium?.let { bundle.putSerializable("data", it) }
                    bottomSheetTallariaResponse.arguments = bundle
                    bottomSheetTallariaResponse.show(fragment.childFragmentManager, "TallariaLogBottomSheet")
                }
            }
            // Leaves the image-check screen by popping the navigation back stack.
            4 -> (host as CheckImageFragment).run { NavControllers.findNavController(this).popBackStack() }
            5 -> (host as PlanFragment).run {
                println("UNDO BANNER")
                // undoMealItem holds the removed item as first and its meal as second; the item is
                // added back to the meal, published as a meal-to-item pair in restoredMealItem,
                // the banner is hidden and the pending undo is cleared.
                if (planViewModel.undoMealItem.value != null) {
                    println("UNDO MEAL ITEM")
                    planViewModel.undoMealItem.value?.let {
                        val meal = it.second
                        val mealItem = it.first
                        println("UNDO MEAL ITEM 2")
                        meal.addMealItems(singletonListOf(mealItem))
                        planViewModel.restoredMealItem.value = mealItem?.let { item -> Pair(meal, item) }
                        ViewUtils.setVisible(binding!!.undoBanner, false)
                        planViewModel.undoMealItem.postValue(null)
                    }
                }
            }
            6 -> (host as CompareFoodsPickerFragment).run {
                // Only non-premium users see the paywall, tagged "COMPARE_FOOD" with an
                // ActionDispatcher of kind 13; premium users get no response from this click.
                if (!mUserViewModel!!.isPremium()) ViewUtils.showPremiumPaywall(
                    this,
                    null,
                    ActionDispatcher(this, 13),
                    "COMPARE_FOOD",
                    3
                )
            }
            // Forwards the header click to the screen's add-food handler.
            7 -> (host as FoodHeaderHolder).run { itemListener.onAddFoodClicked() }
            8 -> (host as FoodItemHolder).run {
                // Row 0 of this adapter is offset from the list, so adapter position 3 removes
                // foodsToCompare[2]; an unbound holder reports -1, giving -2, which fails the
                // range check and shows the generic error toast.
                val currentPosition = bindingAdapterPosition - 1
                if (currentPosition >= 0 && currentPosition < itemListener.mPlanViewmodel.foodsToCompare.size) {
                    itemListener.mPlanViewmodel.foodsToCompare.removeAt(currentPosition).let {
                        // After a removal the add-food layout is shown again, and both the list
                        // and header adapters are reset from the shortened list.
                        itemListener.binding!!.addFoodLayout.root.visibility =
                            View.VISIBLE
                        itemListener.compareFoodsAdapter.setItems(itemListener.mPlanViewmodel.foodsToCompare)
                        itemListener.compareFoodsHeaderAdapter.setItemsWithAddFood(itemListener.mPlanViewmodel.foodsToCompare)
                    }
                } else ViewUtils.showToast(itemListener, itemListener.getString(R.string.error_generic))
            }
            9 -> (host as ObvaBexBannerHolder).run {
                // Starts a sync through the owner's fragment and shows the syncing state; a null
                // fragment throws here before any animation.
                val params = owner.composeParams
                ViewUtils.syncData(params.fragment!!, true)
                ViewUtils.showSyncing(params.fragment!!, true)
                val imageView: ImageView = binding.ivSyncArrows
                val interpolator = DecelerateInterpolator()
                // Spins the sync arrows once, a full 360 degrees over 550 ms, slowing toward the
                // end.
                ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f).apply {
                    duration = 550
                    repeatCount = 0
                    this.interpolator = interpolator
                    repeatMode = ObjectAnimator.RESTART
                }.start()
            }
            10 -> {}
            11 -> {}
            12 -> {}
            13 -> CreateFoodInfoDialog.DEFAULT_ARG
                .let { (host as CreateFoodInfoDialog).dismiss() }
            14 -> (host as LoginOptionsFragment).run {
                // Shows the session helper only when it is not already added, so repeated taps do
                // not add it twice.
                sessionHelper?.let {
                    if (!it.isAdded) sessionHelper?.show(parentFragmentManager, "")
                }
                // Starts the Facebook login asking for the public profile and email, with results
                // going to the view model's callback manager.
                LoginManager.getInstance()
                    .logIn(this, loginViewModel.callbackManager!!, listOf("public_profile", "email"))
                println("click")
            }
            // Vibrates only if the stored vibration setting allows it, then runs the screen's
            // button handler.
            15 -> (host as RecipeListFragment).run {
                ViewUtils.performVibration(
                    this,
                    sharedPreferences.isPhoneVibrationEnabled
                )
                onButtonClicked()
            }
            16 -> (host as AgePickerBottomSheet).run {
                // Ages under 15 turn the button red, log "onboardingUnderage" with the age and
                // keep the sheet open; for example 14 stays, while 15 returns the age and
                // dismisses.
                if (selectedAge < 15) {
                    println("REDDDDDD")
                    this.acceptButton?.let { ActionButton.applyBackground(it, R.drawable.shape_ripple_apply_red) }
                    val analyticManager = draletoAnalyticManager
                    val age = selectedAge
                    val bundle = Bundle()
                    bundle.putInt("age", age)
                    AnalyticsLogger.debugLog(
                        "====== onboardingUnderage ",
                        bundle,
                        " ======== ",
                        "LogEvent",
                        analyticManager
                    ).logEvent(bundle, "onboardingUnderage")
                    updateAgeSelection(selectedAge)
                } else {
                    this.acceptButton?.let { ActionButton.applyBackground(it, R.drawable.shape_ripple_button) }
                    updateAgeSelection(selectedAge)
                    // Sends the chosen age back under "callback_PickerAgeBottomSheet" before
                    // dismissing.
                    Bundle().apply {
                        putInt("age", selectedAge)
                        showFragmentResult(this, this@run, "callback_PickerAgeBottomSheet")
                    }
                    dismiss()
                }
            }
            17 -> (host as GenericPickerSheet).run {
                // Returns the picker data under "ARGS_VALUE"; dismiss inside apply resolves to the
                // sheet, since Bundle has none.
                Bundle().apply {
                    putParcelableArrayList("ARGS_VALUE", mPickerData)
                    showFragmentResult(this, this@run, "ARGS_CALLBACK_GENERIC_PICKER")
                    dismiss()
                }
            }
            18 -> (host as InfoSheet).run { dismiss() }
            19 -> (host as NoticeSheet).run { dismiss() }
            // Leaves the appearance screen by popping the back stack.
            23 -> (host as AppearanceFragment).run { NavControllers.findNavController(this).popBackStack() }
            24 -> (host as DismissibleSheet).run {
                dismiss()
            }
            // The host must also be a PlanMenuAction; its callback gets the clicked view, and a
            // null view throws.
            25 -> (host as PlanMenuItem).run {
                (this as PlanMenuAction).onClickAction.invoke(view!!)
            }
            26 -> (host as InitialOnBoardingHowManyCaloriesYouEatFragment).run {
                val bundle = bundleOf("ARGS_COUNT_CALORIES_TUTORIAL" to "ARGS_ALREADY_EAT")
                val analyticsManager = draletoAnalyticsManager
                val appPreferences = analyticsManager.appPreferences
                // The "ONBOARDING_START_TUTORIAL" flag is set right after the event is logged, so
                // "onboardingStartTutorial" is logged at most once per stored preferences.
                if (!appPreferences.sharedPreferences.getBoolean("ONBOARDING_START_TUTORIAL", false)) {
                    val eventBundle = Bundle()
                    AnalyticsLogger.debugLog(
                        "======== logevent setOnboardingStartTutorial ",
                        eventBundle,
                        " =======",
                        "LogEvent",
                        analyticsManager
                    ).logEvent(eventBundle, "onboardingStartTutorial")
                    PreferenceUtils.putBoolean(appPreferences.sharedPreferences, "ONBOARDING_START_TUTORIAL", true)
                }
                Log.d(
                    "APP_LANGUAGE",
                    "REQUIRESHOWSEARCHLANGUAGE ${mSharedPreferences.isRequireShowSearchLanguage}"
                )
                // The search-language sheet takes priority and gets no arguments; otherwise the
                // tutorial opens with the "ARGS_ALREADY_EAT" bundle.
                if (mSharedPreferences.isRequireShowSearchLanguage) {
                    FragmentNavigation.findNavController(this).navigate(
                        R.id.action_initialOnBoardingHowManyCaloriesYouEatFragment_to_specialBottomSheetFragment,
                        null,
                        null
                    )
                } else {
                    FragmentNavigation.findNavController(this).navigate(
                        R.id.action_to_initialOnBoardingTakingNoteTutorialFragment,
                        bundle,
                        null
                    )
                }
            }
            27 -> (host as InitialOnBoardingResumeDataFragment).run {
                // Vibrates if allowed, then goes back as if the system back button were pressed.
                ViewUtils.vibrate(this, mSharedPreferences.isPhoneVibrationEnabled)
                activity?.onBackPressed()
            }
            28 -> (host as InitialOnboardingLastDataUserFragment).run {
                // Hands the stored velocity and objective to GoalFragment as its starting
                // selection; a null userLastData throws.
                val velocity = userLastData!!.velocity
                val objective = userLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective
                val goalFragment = GoalFragment()
                val bundle = Bundle()
                bundle.putString("ARGS_GOAL", objective)
                bundle.putString("ARGS_VELOCITY_SELECTED", velocity)
                goalFragment.arguments = bundle
                goalFragment.show(parentFragmentManager, "")
            }
            // Library actions are in ClickDispatcherPending.kt.
            20, 21, 22 ->
                throw IllegalArgumentException("ClickDispatcher: kind $action is in ClickDispatcherPending.kt")
            else -> (host as PrivacyPoliciesFragment).run {
                // Reached for every action without its own branch, including negative values.
                Log.d("btnAcceptPrivacyPolicies", "click")
                FragmentNavigation.findNavController(this).popBackStack()
            }
        }
    }

}
