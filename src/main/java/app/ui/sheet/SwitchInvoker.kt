/*
 * Dispatches on the integer kind to one small action on target, first casting target to the class
 * that kind expects, so a mismatched pairing fails with ClassCastException. Several kinds read a
 * fragment argument or intent extra. Others dismiss a dialog, run a stored callback, open a sheet,
 * start Google sign-in or build a value. Kinds 20, 21 and 24 throw, and any unlisted kind is
 * handed to AppLifecycleListenerOnBoarding.
 */
package app.ui.sheet

import android.os.Build
import android.util.Log
import app.barcode.inject.BundleFactory
import app.common.SerializableArgs
import app.food.detail.FoodItemFragment
import app.food.detail.BundleUtils
import app.food.detail.RegularItemFragment
import app.food.screen.NutritionActionLambda
import app.healthconnect.HealthConnectInitializer
import app.dialogs.ComposeDialogFragment
import app.dialogs.FeedbackPromptSheet
import app.dialogs.FeedbackThanksSheet
import app.dialogs.MessageInputFragment
import app.dialogs.CounterFragment
import app.ui.compose2.ActionDispatcher
import app.compose2.ActionCallback
import app.meal.MealItemFragment
import app.support.DialogState
import app.support.ReviewItem
import fasting.FastingViewModel
import ch.FastingFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.WaterProgress
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.AppLifecycleListenerOnBoarding
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingMealPlanBlock1Fragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.SignUpPasswordFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.RecomendationsTypesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.SmartFeaturesFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ConfirmYourIdentityFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription.CancelSubscriptionFormFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.languageUnits.LanguageUnitsFragment
import androidx.health.connect.client.HealthConnectClient
import com.google.common.reflect.createSignInClient

/** Runs one of several callbacks on [target], selected by [kind]. */
class SwitchInvoker(val target: Any, val kind: Int) : Function0<Any?> {

    /**
     * Branches that only act for effect yield Unit, so every kind returns something through
     * Function0<Any?>.
     */
    override fun invoke(): Any? = when (kind) {
        // Missing arguments give null, which the == true comparison turns into false.
        0  -> (target as InjectedSheet).arguments?.getBoolean("ARGS_IS_FROM_MENU_ACTIVITY", false) == true
        1  -> (target as GoalFragment).arguments?.getString("ARGS_GOAL", "") ?: ""
        // onDismissAction is optional; when it is null nothing runs and Unit is still returned.
        2  -> { (target as DialogState).onDismissAction?.invoke(); Unit }
        // A null importedMl counts as 0.0, so 250.0 gives true while null or 0.0 gives false.
        3  -> ((target as WaterProgress).importedMl ?: 0.0) > 0.0
        4  -> (target as MealItemFragment).arguments?.getBoolean("IS_TRYING_TO_SHOW_MEAL_ITEM_FOR_FREE_USERS", false) == true
        5  -> { val self = target as InitialOnboardingMealPlanBlock1Fragment; self.activity?.intent?.getBooleanExtra("isRedoingDiet", false) == true }
        // The new LoginOptionsFragment gets a bundle built from the two keys and two false values,
        // and is shown on the parent fragment manager with an empty tag.
        6  -> { val self = target as SignUpPasswordFragment; val b = BundleFactory.bundleOfBooleans("ARGS_IS_FROM_WELCOME", "ARGS_CUSTOM_PROVIDER", false, false); LoginOptionsFragment().apply { arguments = b }.show(self.parentFragmentManager, "") }
        7  -> { val arguments = (target as RegularItemFragment).arguments
                if (arguments != null) {
                    // API 33 and later read through SerializableArgs; older levels use
                    // getSerializable with a safe cast, so a value of another type becomes null.
                    if (Build.VERSION.SDK_INT >= 33) SerializableArgs.getRegularItem(arguments) as RegularItem?
                    else arguments.getSerializable("REGULAR_ITEM_SELECTED") as? RegularItem
                } else null }
        8  -> { val arguments = (target as FoodItemFragment).arguments
                val food: Food? = if (arguments != null) {
                    if (Build.VERSION.SDK_INT >= 33) BundleUtils.getFoodItem(arguments) as Food?
                    else arguments.getSerializable("ARGS_FOOD_ITEM") as? Food
                } else null
                // food!! throws NullPointerException when arguments or the stored food are
                // missing; otherwise the result of copyFood is returned.
                food!!.copyFood() }
        // mUserViewModel!! throws if the view model has not been set.
        9  -> { (target as RecomendationsTypesFragment).mUserViewModel!!.copy() }
        10 -> (target as SmartFeaturesFragment).arguments?.getBoolean("ARGS_IS_BOTTOM_SHEET", false) == true
        11 -> { val self = target as ConfirmYourIdentityFragment; self.logAnalyticsEvent(null, "debug_confirm_identity_google_click")
                 val client = createSignInClient(self.requireActivity(), self.mGoogleSignInOptions)
                 // A failed sign-out is only logged, and the sign-in intent is launched either
                 // way.
                 try { client.signOut() } catch (ex: Exception) { Log.e("Error", "fail", ex) }
                 self.signInLauncher.launch(client.signInIntent, null) }
        12 -> { (target as ActionDispatcher).invoke(); Unit }
        13 -> { (target as FoodUiState).onClickCompareFoodBtn.invoke(); Unit }
        14 -> (target as FeedbackPromptSheet).dismiss()
        15 -> (target as ComposeDialogFragment).dismiss()
        // getInt without a default yields 0 for an absent key, but null arguments make the cast to
        // Int throw.
        16 -> (target as MessageInputFragment).arguments?.getInt("NPS_VALUE") as Int
        // Unlike kind 16, null arguments give a null result instead of an exception.
        17 -> (target as CounterFragment).arguments?.getInt("POSITION")
        18 -> (target as FeedbackThanksSheet).dismiss()
        // Titles keep the order of ReviewItem.items, leaving out every item whose code is 8.
        19 -> { val self = target as CancelSubscriptionFormFragment; ReviewItem.items.mapNotNull { item -> if (item.code == 8) null else self.getString(item.titleRes) } }
        22 -> { val self = target as HealthConnectInitializer; val companion = k3.b_2.a_4
                 // Only a getSdkStatus result of 3 leads to getOrCreate; every other status
                 // returns null.
                 if (HealthConnectClient.getSdkStatus(self.context) == 3) HealthConnectClient.getOrCreate(self.context) else null }
        23 -> (target as LanguageUnitsFragment).arguments?.getBoolean("ARGS_IS_BOTTOMSHEET", false) == true
        25 -> { (target as NutritionActionLambda).invoke(); Unit }
        26 -> { (target as ActionDispatcher).invoke(); Unit }
        27 -> { (target as ActionCallback).invoke(); Unit }
        28 -> { val self = target as FastingFragment
                // Gathers the fragment and its three view models into one ComposeParams.
                ComposeParams(fragment = self, menuSharedViewModel = self.mMenuSharedViewModels, planViewModel = self.mPlanViewmodel, fasticViewModel = self.viewModel) }
        // These kinds throw IllegalArgumentException naming the kind; the else branch casts target
        // to AppLifecycleListenerOnBoarding.
        20, 21, 24 -> throw IllegalArgumentException("SwitchInvoker: kind $kind is in SwitchInvokerPending.kt")
        else -> AppLifecycleListenerOnBoarding.invokeCallback(target as AppLifecycleListenerOnBoarding)
    }
}
