/*
 * Runs the plan tab: it inflates the plan layout, puts several Compose screens into it, and turns
 * open-view requests into dialogs, bottom sheets, navigation-graph moves and activity launches.
 * Most state sits in view models shared at activity scope, chiefly PlanViewModel, together with
 * the menu shared view model (reached through getMMenuSharedViewModels), the paywall view model
 * and the preferences from getMSharedPreferences. handleOpenView reads that state to pick a meal,
 * date or source, then hands the work to a view model, a sheet or another screen. The call order
 * is fixed: onCreateView sets the binding, then onViewCreated calls setupObservers, setupListeners
 * and setupViews in that order. onDestroyView removes the observers by owner and by stored
 * instance, puts the shown date back to today and clears areObserversSetUp, so the next view
 * registers its observers again.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.sharing.SharePlanViewModel
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.worker.SyncDailyRecordsWorker
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.OpenViewData
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.referralFragment.dataclass.ReferralDays
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.dataclasses.FilterData
import app.analytics.AnalyticsLogger
import coach.CoachChatViewModel
import app.coach.DraletoCoachLauncher
import coach.chat.ui.CoachChatSource
import coachsource.CoachOpenSource
import app.util3.AppUtils
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.PlanFragmentBinding
import app.weight.data.DateUtils
import dialogs.CalendarBottomSheet
import app.dialogs.NpsDialogFragment
import app.dialogs.SpinnerDialogFragment
import app.plan.PlanEvent
import app.sharing.ShareViewModel
import account.AccountViewModel
import ui.configureplan.ConfigurationPlanViewModel
import enums.DiscountType
import enums.LogItemSource
import enums.OpenViewType
import enums.ShoppingListSource
import exercise.ExerciseSearchDialog
import app.plan3.ExerciseSearchViewModel
import fasting.FastingViewModel
import belderia.BelderiaPhotoViewModel
import helpers.CommonExtensions
import utils.ViewUtils
import app.mealplan.MealPlanBuilderViewModel
import paywall.PaywallViewModel
import app.plan.PlanViewModel
import planstate.PlanDataLoaded
import prefs.PreferenceUtils
import premium.PremiumFeatureBottomSheet
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.recipes.ui.RecipesViewModel
import app.referral.ui.ReferralBottomSheetFragment
import androidx.fragment.app.setFragmentResultListener
import app.planner.tallaria.TallariaLogViewModel
import app.database.migrations.AppPreferences
import app.menu.compose.WeeklyRecordBottomSheet
import teams.TeamsViewModel
import app.support.SupportHelper
import app.support.PermissionChecker
import app.water.ui.WaterIntakeFragment
import widgets.WidgetsBottomSheet
import winback.WinbackOffer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Date
import androidx.activity.result.contract.ActivityResultContracts

@AndroidEntryPoint
class PlanFragment : BaseFragment() {

    var isPlanLoaded = false

    @Inject
    lateinit var mDraletoUtilsRefactor: SupportHelper

    /**
     * Read in onResume to decide whether the plan is reloaded, and also passed into composeParams.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Nullable backing field for the view binding; only onCreateView assigns it.
     */
    private var _binding: PlanFragmentBinding? = null
    /**
     * The !! throws NullPointerException if this is read before onCreateView has assigned
     * _binding, for example from a field initializer or from onCreate.
     */
    val binding get() = _binding!!

    var bottomSheetStateManager: BottomSheetStateManager? = null
    var secondaryBottomSheetStateManager: BottomSheetStateManager? = null
    var isBottomSheetShown = false
    var spinnerDialog: SpinnerDialogFragment? = null
    /**
     * Stops setupObservers from registering the same observers twice on one view. It becomes true
     * only on the branch where the loader is not shown, and onDestroyView resets it so that a
     * recreated view registers its observers again.
     */
    private var areObserversSetUp = false
    /**
     * Guards the loader branch of setupObservers so only one waiting coroutine is launched. Only
     * that branch sets it and nothing here clears it, so that launch happens at most once per
     * fragment instance, even across view recreations.
     */
    private var isWaitingForLoad = false
    /**
     * The exact instance passed to observe is kept here because onDestroyView removes it with
     * removeObserver, which matches by identity. A fresh lambda would not match.
     */
    var pageObserver: Observer<Int>? = null
    /**
     * Kept for the same reason as pageObserver. It stays null when setupObservers took the loader
     * branch, which is why onDestroyView checks it before removing.
     */
    var dailyRecordModelsObserver: Observer<List<DailyRecordModel>>? = null
    var isDiscountShown: Boolean = false
    /**
     * Set by showNpsDialog before the dialog is shown. Nothing here clears it, so the NPS dialog
     * opens at most once per fragment instance.
     */
    var isNpsShown: Boolean = false

    /**
     * The property would compile to a JVM getter named getPlanViewModel, which clashes with the
     * explicit getPlanViewModel() function below. Renaming the getter lets both exist.
     */
    @get:JvmName("planViewModelValue")
    val planViewModel: PlanViewModel by activityViewModels()
    /**
     * activityViewModels scopes the instance to the host activity, so other fragments of that
     * activity see the same DatabaseViewModel.
     */
    val databaseViewModel: DatabaseViewModel by activityViewModels()
    private val paywallViewModel: PaywallViewModel by activityViewModels()
    /** The paywall view model, which also holds the temporary discounts. */
    val discountViewModel: PaywallViewModel get() = paywallViewModel
    private val progressViewModel: ProgressViewModel by activityViewModels()
    val recipesViewModel: RecipesViewModel by activityViewModels()
    private val teamsViewModel: TeamsViewModel by activityViewModels()
    /**
     * Same class and same activity store as planViewModel, so this resolves to the same
     * PlanViewModel instance under a second name.
     */
    private val shoppingListViewModel: PlanViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment rather than the activity. requireParentFragment throws
     * IllegalStateException if this fragment has no parent fragment when the property is first
     * read.
     */
    private val mealPlanViewModel: MealPlanBuilderViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val exerciseSearchViewModel: ExerciseSearchViewModel by activityViewModels()
    val fastingViewModel: FastingViewModel by activityViewModels()
    private val coachViewModel: CoachChatViewModel by activityViewModels()
    private val belderiaViewModel: BelderiaPhotoViewModel by activityViewModels()
    private val tallariaViewModel: TallariaLogViewModel by activityViewModels()
    /**
     * Same class and same activity store as fastingViewModel, so both names refer to one
     * FastingViewModel. setupObservers observes its fastingEvent through this name.
     */
    private val fastingMenuViewModel: FastingViewModel by activityViewModels()

    private val valueSupplier = lazy { 2000L }

    /**
     * The plan screen's parameters: this fragment with its view models and helpers, built on first
     * access and kept for the fragment's lifetime.
     */
    val composeParams: ComposeParams by lazy {
        // Built on first read, which in setupViews happens at the end, after the view exists. The
        // menu shared view model, preferences and analytics manager are looked up once at that
        // moment and then kept.
        ComposeParams(
            fragment = this,
            menuSharedViewModel = getMMenuSharedViewModels(),
            planViewModel = planViewModel,
            databaseViewModel = databaseViewModel,
            payWallViewModel = paywallViewModel,
            sharedPreferencesDraleto = getMSharedPreferences(),
            draletoAnalyticsmanager = getDraletoAnalyticsManager(),
            fasticViewModel = fastingViewModel,
            permissionsManager = permissionsManager
        )
    }

    /**
     * registerForActivityResult has to run while the fragment is being constructed, before it
     * reaches CREATED, so every launcher is a field initializer. The result callback is empty, so
     * anything the profile screen returns is ignored.
     */
    val profileResultLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val subscriptionResultLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * The returned launcher is not kept, but the registration still counts. The fragment numbers
     * its registrations in the order they run, so moving this block or the fields around it
     * changes the request key each later launcher receives.
     */
    init {
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * Like the launchers below, it has an empty callback, so the launched screen's result code and
     * data are not read.
     */
    private val exerciseSearchLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val compareFoodLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val draletoCoachLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val onBoardingLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val exerciseLevelLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Used by openMealPlanBuilder, which passes a custom enter/exit animation pair in
     * ActivityOptionsCompat.
     */
    private val mealPlanBuilderLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Opens the fasting screen (PlanFragmentCallback). Registered after the launchers above. */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Opens the paywall from the plan's notifications and banners (PlanFragmentCallback). */
    val databaseLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** true opens the fasting screen (PlanFragmentCallback 1), which sends null once it is open. */
    val fastingEvent = PlanEvent<Boolean?>()

    /** Set while a realtime change of the shown day is being reloaded; cleared when it arrives. */
    var isSyncing = false

    /** The loading dialog shown while a meal is being shared. */
    val loadingDialog: SpinnerDialogFragment by lazy { SpinnerDialogFragment() }

    // ---- State the plan's flow collector (PlanStateCollector2) keeps on the fragment.

    /** Set when the auth state turns authenticated; the next unauthenticated state reads and clears it. */
    var isNavigatingAway: Boolean = false

    /** Set once the winback paywall has been opened, so it is opened at most once per fragment. */
    var isDiscountChecked: Boolean = false

    /** The "LoadingDefaultDialog" spinner while it is shown; null when none is up. */
    var nutritionCache: SpinnerDialogFragment? = null

    /** The shared plan view model, read through .value (its pendingMeal is cleared on a trial update). */
    val referralViewModel = activityViewModels<SharePlanViewModel>()

    /**
     * Shared at activity scope like the other view models; unlike referralViewModel and
     * accountViewModel it is read directly, not through a Lazy's .value.
     */
    val shareViewModel: ShareViewModel by activityViewModels()

    /** The account view model, read through .value (the forced logout, PlanFragmentAction 3). */
    val accountViewModel = activityViewModels<AccountViewModel>()

    /**
     * The diet setup's view model, hidden before the plan opens selectFoodsMenu (as
     * MealPlanBuilderDayFragment's dietViewModelLazy is).
     */
    val userAccessViewModel: ConfigurationPlanViewModel by activityViewModels()

    /** Opens the view an open-view request names (the menu's openView event). */
    fun openViewValues(data: OpenViewData) = handleOpenView(data)

    fun getPlanViewModel(): PlanViewModel = planViewModel

    /** Reloads the day the plan shows. */
    fun refreshPlan() = planViewModel.reloadPlan(null)

    /**
     * Shows the NPS dialog at most once per fragment instance. It returns quietly when the dialog
     * was already shown, when the fragment is detached, or when the parent FragmentManager has
     * saved its state. show commits a transaction, and committing after state is saved throws
     * IllegalStateException.
     */
    fun showNpsDialog() {
        if (isNpsShown || !isAdded || parentFragmentManager.isStateSaved) {
            return
        }
        // Set before show, so a second call made while the dialog is opening takes the early
        // return above.
        isNpsShown = true
        val bundle = Bundle()
        val dialog = NpsDialogFragment()
        // The "NPS_SOURCE" key is present in the arguments but holds null.
        bundle.putString("NPS_SOURCE", null)
        dialog.arguments = bundle
        // An empty tag, so findFragmentByTag cannot later locate this dialog.
        dialog.show(parentFragmentManager, "")
    }

    /**
     * Finds a log-item sheet only if it was shown in parentFragmentManager under the
     * "LOGITEMBOTTOMSHEET" tag. The voice, scanner, database and last-action paths use that tag;
     * the Tallaria paths do not.
     */
    fun dismissLogItemBottomSheet() {
        val fragment = parentFragmentManager.findFragmentByTag("LOGITEMBOTTOMSHEET")
        // The is-check already rules out null, so the null test adds nothing to the condition.
        if (fragment != null && fragment is LogItemBottomSheet) {
            if (fragment.isAdded && fragment.isVisible) {
                // dismissAllowingStateLoss lets the dismissal go through even after the manager
                // has saved its state, where a plain dismiss would throw.
                fragment.dismissAllowingStateLoss()
                Log.d("BottomSheet", "Dismissing existing LogItemBottomSheet.")
            }
        }
    }

    /**
     * Opens the database sheet for the date the plan currently shows. Haptic feedback runs first,
     * and only when the user has it enabled.
     */
    fun openDatabaseFragment() {
        ViewUtils.performHapticFeedback(this, getMSharedPreferences().isHapticEnabled())
        val fragment = DatabaseFragment.newInstance(511)
        val bundle = Bundle()
        // currentDate.value may be null. The nullable cast then stores null under
        // "DATE_TO_ADD_IN_PLAN" instead of throwing.
        bundle.putSerializable("DATE_TO_ADD_IN_PLAN", planViewModel.currentDate.value as Serializable?)
        bundle.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
        bundle.putBoolean("ARGS_IS_FROM_SEARCH_BAR_PLAN_FRAGMENT", true)
        bundle.putBoolean("ARGS_IS_FROM_ADDING_BUTTON", true)
        fragment.arguments = bundle
        // Shown under the tag "DatabaseFragment" in the parent manager, which differs from the tag
        // dismissLogItemBottomSheet searches.
        fragment.show(parentFragmentManager, "DatabaseFragment")
    }

    fun openMealPlanBuilder() {
        val intent = Intent(requireContext(), MealPlanBuilderActivity::class.java)
        val options = ActivityOptionsCompat.makeCustomAnimation(requireActivity(), 2130772053, 2130772064)
        // The launch carries the animation pair from ActivityOptionsCompat; the result is dropped
        // by the empty callback.
        mealPlanBuilderLauncher.launch(intent, options)
    }

    fun openExerciseLevel() {
        if (getMSharedPreferences().isPlanBlocked()) {
            ViewUtils.showPlanBlockedDialog(this, getMSharedPreferences(), planViewModel)
        }
        // The exercise level is synced in the view model before ExerciseLevelActivity starts.
        planViewModel.syncExerciseLevel()
        val intent = Intent(requireContext(), ExerciseLevelActivity::class.java)
        exerciseLevelLauncher.launch(intent)
    }

    /**
     * Opens the exercise search dialog for the day on screen, unless the plan is blocked. In that
     * case it shows the blocked-plan dialog and stops.
     */
    fun openExerciseSearch() {
        if (getMSharedPreferences().isPlanBlocked()) {
            ViewUtils.showPlanBlockedDialog(this, getMSharedPreferences(), planViewModel)
            return
        }
        ViewUtils.performHapticFeedback(this, getMSharedPreferences().isHapticEnabled())
        getMSharedPreferences().prefs.getBoolean("HAVE_TO_SHOW_EXERCISE_POPUP_INFO", true)
        // Requires a loaded daily record: when dailyRecord has no value yet, the !! throws
        // NullPointerException. The date passed on is the record's realRegistrationDate, not
        // currentDate.
        val date = planViewModel.dailyRecord.value!!.realRegistrationDate
        val bundle = Bundle().apply {
            putBoolean("ARGS_IS_RECURRENT_EXERCISE", false)
            putBoolean("ARGS_IS_UPDATE_EXERCISE", false)
            // The dialog is opened as a new entry: both the recurrent and the update flags are
            // false.
            putSerializable("ARGS_DATE", date)
        }
        val dialog = ExerciseSearchDialog()
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, "")
    }

    /**
     * All three texts come from string resources. Both listeners passed in are empty lambdas, so
     * neither the button nor a cancel triggers any work here.
     */
    fun showConfirmationDialog() {
        val title = getString(2132021100)
        val message = getString(2132021099)
        val buttonText = getString(2132021098)
        ViewUtils.showAlertDialog(
            this,
            AlertDialobOject(
                title = title,
                message = message,
                positiveButtonText = buttonText,
                positiveActionListener = { },
                onCancelListener = { }
            ),
            false,
            6
        )
    }

    /**
     * Launches ProfilePlanActivity with the requested id under the "openView" extra and the same
     * animation pair that the PROFILE branch uses.
     */
    private fun openProfileScreen(openViewId: String) {
        val options = ActivityOptionsCompat.makeCustomAnimation(requireActivity(), 2130772042, 2130772064)
        val intent = Intent(requireActivity(), ProfilePlanActivity::class.java)
        intent.putExtra("openView", openViewId)
        profileResultLauncher.launch(intent, options)
    }

    /**
     * Navigates with the id under "openView" and null NavOptions, so the graph's default
     * transitions apply. findNavController throws if this fragment is not inside a
     * NavHostFragment.
     */
    private fun navigateWithOpenView(destinationId: Int, openViewId: String) {
        val navController = findNavController()
        val bundle = Bundle()
        bundle.putString("openView", openViewId)
        navController.navigate(destinationId, bundle, null)
    }

    /**
     * Routes one open-view request through a chain of if-blocks. The first matching id wins and
     * nearly every branch returns, so an id that matches nothing leaves the method without doing
     * anything. For example, DATABASE_RECENTS reaches the database group and calls
     * navigateWithOpenView with that id, while PLAN_TAB or a null id returns at once.
     */
    fun handleOpenView(data: OpenViewData?) {
        println("OPEN_VIEW_PLAN_FRAGMENT $data")
        if (data == null) return
        val openViewId = data.openViewId
        // A null id and PLAN_TAB end here with nothing opened.
        if (openViewId == null || openViewId == OpenViewType.PLAN_TAB.id) return

        // The calendar sheet gets an empty argument bundle and an empty tag.
        if (openViewId == OpenViewType.CALENDAR.id) {
            println("calendar")
            val calendar = CalendarBottomSheet()
            calendar.arguments = Bundle()
            calendar.show(parentFragmentManager, "")
            return
        }
        // PROFILE launches the profile activity without the "openView" extra, unlike
        // openProfileScreen, so no section id reaches it.
        if (openViewId == OpenViewType.PROFILE.id) {
            val options = ActivityOptionsCompat.makeCustomAnimation(requireActivity(), 2130772042, 2130772064)
            profileResultLauncher.launch(Intent(requireActivity(), ProfilePlanActivity::class.java), options)
            return
        }
        if (openViewId == OpenViewType.EXERCISE_SETTINGS.id) {
            openExerciseLevel()
            return
        }
        if (openViewId == OpenViewType.WATER_SETTINGS.id) {
            val bundle = Bundle()
            val water = WaterIntakeFragment()
            water.arguments = bundle
            water.show(parentFragmentManager, "")
            return
        }
        if (openViewId == OpenViewType.REFERRAL_PROGRAMS.id) {
            val bottomSheet = ReferralBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_SOURCE", "MANUAL")
            bottomSheet.arguments = bundle
            bottomSheet.show(parentFragmentManager, "")
            return
        }
        // NUTRITION_SETTINGS is handled exactly like PROFILE: same activity and animations, no
        // "openView" extra.
        if (openViewId == OpenViewType.NUTRITION_SETTINGS.id) {
            val options = ActivityOptionsCompat.makeCustomAnimation(requireActivity(), 2130772042, 2130772064)
            profileResultLauncher.launch(Intent(requireActivity(), ProfilePlanActivity::class.java), options)
            return
        }
        // Premium-gated group: the profile and plan-configuration sections listed here, plus
        // SYNC_PLAN_SETTINGS, which has its own sheet.
        if (openViewId == OpenViewType.SELECT_FOODS_MENU.id || openViewId == OpenViewType.SELECT_FOODS_BREAKFAST.id
            || openViewId == OpenViewType.SELECT_FOODS_MORNING_SNACK.id
            || openViewId == OpenViewType.SELECT_FOODS_LUNCH.id
            || openViewId == OpenViewType.SELECT_FOODS_AFTERNOON_SNACK.id
            || openViewId == OpenViewType.SELECT_FOODS_DINNER.id
            || openViewId == OpenViewType.NUMBER_OF_MEAL_SETTINGS.id
            || openViewId == OpenViewType.GOAL_AND_CALORIES_SETTINGS.id
            || openViewId == OpenViewType.GOAL_WEIGHT_SETTINGS.id
            || openViewId == OpenViewType.CALORIES_SETTINGS.id
            || openViewId == OpenViewType.DIET_TYPE_AND_MACROS_SETTINGS.id
            || openViewId == OpenViewType.SUGGESTION_TYPES_SETTINGS.id
            || openViewId == OpenViewType.SERVING_SYSTEM_SETTINGS.id
            || openViewId == OpenViewType.HEALTH_SYNC_SETTINGS.id
            || openViewId == OpenViewType.USER_DATA_SETTINGS.id || openViewId == OpenViewType.REDO_PLAN.id
            || openViewId == OpenViewType.SYNC_PLAN_SETTINGS.id || openViewId == OpenViewType.SMART_FEATURES.id
            || openViewId == OpenViewType.PLAN_BUILDER.id
        ) {
            // The safe calls make a missing menu view model or an empty user LiveData give null. A
            // null user is not treated as non-premium, so it passes the gate and the section
            // opens.
            val user = getMMenuSharedViewModels()?.getUserLiveData()?.value
            if (user != null && !user.isPremium) {
                PremiumFeatureBottomSheet.newInstance().show(parentFragmentManager, "")
                return
            }
            // Sync-plan settings open as a bottom sheet marked with ARGS_IS_BOTTOMSHEET; the other
            // gated ids go to the profile activity with their id.
            if (OpenViewType.SYNC_PLAN_SETTINGS.id == openViewId) {
                val bundle = bundleOf("ARGS_IS_BOTTOMSHEET" to true)
                val fragment = SyncPlanFragment()
                fragment.arguments = bundle
                fragment.show(parentFragmentManager, "")
                return
            }
            openProfileScreen(openViewId)
            return
        }
        // The notification sections open in the profile activity with no premium check.
        if (openViewId == OpenViewType.NOTIFICATION_SETTINGS.id || openViewId == OpenViewType.NOTIFICATION_FOOD.id
            || openViewId == OpenViewType.NOTIFICATION_WEIGHT.id
        ) {
            openProfileScreen(openViewId)
            return
        }
        if (openViewId == OpenViewType.SHOPPING_LIST.id) {
            // getMUserViewModel()!! throws if no user is loaded. A premium user gets the shopping
            // list with the bottom navigation hidden first; anyone else gets the paywall with the
            // source "SHOPPING_LIST".
            if (getMUserViewModel()!!.isPremium) {
                ViewUtils.setBottomNavigationVisible(this, false)
                val navController = findNavController()
                val bundle = Bundle()
                bundle.putString("SHOPPING_LIST_SOURCE", ShoppingListSource.UNKNOWN.id)
                bundle.putBoolean("IS_FROM_PLAN", true)
                navController.navigate(
                    2131362044, bundle,
                    NavOptions.Builder()
                        .setEnterAnim(2130772053)
                        .setExitAnim(2130772064)
                        .setPopEnterAnim(2130772052)
                        .setPopExitAnim(2130772065)
                        .build()
                )
                return
            }
            ViewUtils.openPaywall(this, null, null, "SHOPPING_LIST", 7)
            return
        }
        // Opens the food comparison. The date is the shown day's epoch millis, or the current time
        // when currentDate is null. Saved comparison items are attached only when there is at
        // least one.
        if (openViewId == OpenViewType.COMPARE_FOODS.id) {
            val intent = Intent(context, CompareFoodActivity::class.java)
            val value = planViewModel.currentDate.value
            intent.putExtra("COMPARE_FOOD_DATE", value?.time ?: System.currentTimeMillis())
            if (planViewModel.compareFoodItems.isNotEmpty()) {
                intent.putExtra("COMPARE_FOOD_ITEMS_SAVED", planViewModel.compareFoodItems as Serializable)
            }
            compareFoodLauncher.launch(intent)
            return
        }
        // Same launch as COMPARE_FOODS, except the id is also added under "openView". That extra
        // is the only difference between the two intents.
        if (openViewId == OpenViewType.CALCULATE_FOOD_SIZE.id) {
            val intent = Intent(context, CompareFoodActivity::class.java)
            val value = planViewModel.currentDate.value
            intent.putExtra("COMPARE_FOOD_DATE", value?.time ?: System.currentTimeMillis())
            if (planViewModel.compareFoodItems.isNotEmpty()) {
                intent.putExtra("COMPARE_FOOD_ITEMS_SAVED", planViewModel.compareFoodItems as Serializable)
            }
            intent.putExtra("openView", openViewId)
            compareFoodLauncher.launch(intent)
            return
        }
        // calculateMealToSuggest reads the pending meal notification, which is cleared right after
        // so a later request does not reuse it. The uid picks the meal type: "MIDMORNING" gives 1,
        // and a null model or an unlisted uid falls back to 2.
        if (openViewId == OpenViewType.MEAL_SUGGESTION.id) {
            val model = FilterData.calculateMealToSuggest(
                getMUserViewModel()!!,
                getMMenuSharedViewModels().pendingMealNotification
            )
            getMMenuSharedViewModels().pendingMealNotification = null
            Log.d("mealNotification", model.toString())
            // Meal type id of the suggested meal, lunch by default
            val mealTypeId = when (model?.uid) {
                "BREAKFAST" -> 0
                "MIDMORNING" -> 1
                "LUNCH" -> 2
                "MIDAFTERNOON" -> 3
                "DINNER" -> 4
                else -> 2
            }
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                // The meal is looked up in a deep copy, not in the record object held by
                // planUiState.
                val recordCopy = CommonExtensions.deepCopy(record) as DailyRecord
                // If no meal of the chosen type exists in the copy, the method returns and nothing
                // is opened.
                val meal = AnalyticsLogger.mealIterator(recordCopy).asSequence()
                    .firstOrNull { it.mealTypeModel.id == mealTypeId } ?: return
                val liveData = planViewModel.getMealLiveData(meal.mealTypeModel.id, meal.realRegistrationDate)
                // Observing with the view's lifecycle owner keeps this LiveData active while the
                // view lives; the observer does not read the emitted value.
                liveData.observe(viewLifecycleOwner, Observer { })
            }
            return
        }
        if (openViewId == OpenViewType.WIDGETS.id) {
            val widgets = WidgetsBottomSheet()
            val bundle = Bundle()
            bundle.putBoolean("ARGS_IS_FROM_DRALETO_COACH", false)
            widgets.arguments = bundle
            widgets.show(parentFragmentManager, "")
            return
        }
        if (openViewId == OpenViewType.EXPORT_PLAN.id) {
            // The export itself is left to whoever reacts to exportPlanEvent in the view model.
            planViewModel.exportPlanEvent.value = true
            return
        }
        // The Tallaria and snap/speak entries use the same uid-to-meal-type mapping as
        // MEAL_SUGGESTION, written as a var that starts at 2. "LUNCH" and unlisted uids keep 2,
        // and "DINNER" gives 4.
        if (openViewId == OpenViewType.TALLARIA.id || openViewId == OpenViewType.SNAP_TO_TRACK.id
            || openViewId == OpenViewType.SPEAK_TO_TRACK.id
            || openViewId == OpenViewType.TALLARIA_WRITE_TO_TRACK.id
        ) {
            var mealTypeId = 2
            val model = FilterData.calculateMealToSuggest(
                getMUserViewModel()!!,
                getMMenuSharedViewModels().pendingMealNotification
            )
            getMMenuSharedViewModels().pendingMealNotification = null
            Log.d("mealNotification", model.toString())
            when (model?.uid) {
                "MIDAFTERNOON" -> mealTypeId = 3
                "MIDMORNING" -> mealTypeId = 1
                "LUNCH" -> {}
                "BREAKFAST" -> mealTypeId = 0
                "DINNER" -> mealTypeId = 4
            }
            val record = planViewModel.planUiState.value.dailyRecord
            val recordCopy = if (record != null) CommonExtensions.deepCopy(record) as DailyRecord else null
            // The meal comes from mealProgress.meals of a deep copy. A missing record or a missing
            // meal type returns here, after the pending notification has already been cleared.
            val meal = recordCopy?.mealProgress?.meals
                ?.firstOrNull { it.mealTypeModel.id == mealTypeId } ?: return
            // The selected meal type is set in DatabaseViewModel before any sheet is shown, so the
            // sheet opens with it already in place.
            databaseViewModel.setSelectedMealType(meal.mealTypeModel.id)
            if (openViewId == OpenViewType.TALLARIA_WRITE_TO_TRACK.id) {
                // The Tallaria sheets are shown with an empty tag, so dismissLogItemBottomSheet
                // cannot find them. The voice, scanner and database sheets use
                // "LOGITEMBOTTOMSHEET".
                AppUtils.createLogItemSheet(meal, LogItemSource.TALLARIA, false)
                    .show(parentFragmentManager, "")
                return
            }
            if (openViewId == OpenViewType.TALLARIA.id) {
                AppUtils.createLogItemSheet(meal, LogItemSource.TALLARIA, false)
                    .show(parentFragmentManager, "")
                return
            }
            if (openViewId == OpenViewType.SPEAK_TO_TRACK.id) {
                // Voice logging opens only when the preference enables it; otherwise a snackbar is
                // shown and nothing opens.
                if (getMSharedPreferences().isTallariaVoiceEnabled()) {
                    AppUtils.createLogItemSheet(meal, LogItemSource.TALLARIA_VOICE, false)
                        .show(parentFragmentManager, "LOGITEMBOTTOMSHEET")
                    return
                }
                ViewUtils.showSnackbar(this, binding.root, getString(2132018750), 2131232912, false, null, null, 120)
                return
            }
            if (openViewId == OpenViewType.SNAP_TO_TRACK.id) {
                // The scanner flag is switched off before the sheet opens. A second SNAP_TO_TRACK
                // therefore shows the snackbar instead, until setCanUseScanner(true) is called
                // somewhere else.
                if (getMSharedPreferences().canUseScanner()) {
                    getMSharedPreferences().setCanUseScanner(false)
                    AppUtils.createLogItemSheet(meal, LogItemSource.SCANNER, false)
                        .show(parentFragmentManager, "LOGITEMBOTTOMSHEET")
                    return
                }
                ViewUtils.showSnackbar(this, binding.root, getString(2132018750), 2131232912, false, null, null, 120)
                return
            }
            return
        }
        // Database-related ids move to one graph destination and pass the id through "openView".
        if (openViewId == OpenViewType.CREATE_RECIPE.id || openViewId == OpenViewType.CREATE_FOOD.id
            || openViewId == OpenViewType.DATABASE_TAB.id
            || openViewId == OpenViewType.DATABASE_RECENTS.id
            || openViewId == OpenViewType.DATABASE_FAVORITES.id
            || openViewId == OpenViewType.DATABASE_MYFOODS.id
            || openViewId == OpenViewType.COUNTRY_DATABASE.id || openViewId == OpenViewType.SCAN_FOOD.id
            || openViewId == OpenViewType.MANUAL_ENTRY.id || openViewId == OpenViewType.SEND_PRODUCT.id
            || openViewId == OpenViewType.SEND_PRODUCT_HISTORY.id
            || openViewId == OpenViewType.DATABSE_FEEDBACK_POPUP.id
            || openViewId == OpenViewType.REPORT_DATABASE.id
        ) {
            navigateWithOpenView(2131362036, openViewId)
            return
        }
        // Recipe-related ids move to their own destination with the id in "openView".
        if (openViewId == OpenViewType.RECIPE_TAB.id || openViewId == OpenViewType.RECIPE_FOODS.id
            || openViewId == OpenViewType.RECIPE_FILTER.id
            || openViewId == OpenViewType.RECIPES_FAVORITES.id
            || openViewId == OpenViewType.RECIPE_MY_RECIPES.id
            || openViewId == OpenViewType.RECIPE_FOR_YOU.id
        ) {
            navigateWithOpenView(2131362042, openViewId)
            return
        }
        // Team and waiting-room ids go to one destination with the id passed along.
        if (openViewId == OpenViewType.WAITING_ROOMS.id || openViewId == OpenViewType.CREATE_TEAM.id
            || openViewId == OpenViewType.FILTER_WAITING_ROOMS.id
            || openViewId == OpenViewType.JOIN_TEAM_WITH_CODE.id || openViewId == OpenViewType.TEAM.id
            || openViewId == OpenViewType.TEAM_SCORE_INFO.id || openViewId == OpenViewType.TEAM_CHAT.id
            || openViewId == OpenViewType.TEAMS_SUGGESTION.id
            || openViewId == OpenViewType.TEAM_SETTING.id
            || openViewId == OpenViewType.TEAM_NOTIFICATIONS.id
        ) {
            navigateWithOpenView(2131362040, openViewId)
            return
        }
        // Progress, check-in, body-measure and help-center ids share one destination.
        if (openViewId == OpenViewType.PROGRESS_TAB.id || openViewId == OpenViewType.CHECKIN_BOTTOMSHEET.id
            || openViewId == OpenViewType.CHECKIN_BOTTOMSHEET_BODY_MEASURE_OPEN.id
            || openViewId == OpenViewType.BODY_MEASURE_RECORD.id
            || openViewId == OpenViewType.HELP_CENTER_CRISP.id
            || openViewId == OpenViewType.CHECKINS_LIST_MODE.id
            || openViewId == OpenViewType.CHECKINS_IMAGE_MODE.id
            || openViewId == OpenViewType.CHECKINS_COMPARE_SELECT.id
            || openViewId == OpenViewType.CHECKINS_COMPARE_VERTICAL.id
            || openViewId == OpenViewType.CHECKINS_COMPARE_HORIZONTAL.id
            || openViewId == OpenViewType.CHECKINS_COMPARE_DIAGONAL.id
        ) {
            navigateWithOpenView(2131362041, openViewId)
            return
        }
        // Premium users get no paywall and nothing else happens; non-premium users get it with the
        // source "PAYWALL_FROM_OPEN_VIEW". The !! throws when no user is loaded.
        if (openViewId == OpenViewType.PAYWALL.id) {
            if (!getMUserViewModel()!!.isPremium) {
                ViewUtils.openPaywall(this, null, null, "PAYWALL_FROM_OPEN_VIEW", 7)
            }
            return
        }
        // Settings and public/private profile ids open in the profile activity with their id.
        if (openViewId == OpenViewType.LANGUAGE_AND_UNTIS.id
            || openViewId == OpenViewType.APPEARANCE_AND_HAPTICS.id
            || openViewId == OpenViewType.REPORT_PROBLEM.id
            || openViewId == OpenViewType.PUBLIC_PROFILE_INFO.id
            || openViewId == OpenViewType.PUBLIC_PROFILE_EDIT.id
            || openViewId == OpenViewType.PRIVATE_PROFILE.id
        ) {
            openProfileScreen(openViewId)
            return
        }
        if (openViewId == OpenViewType.WATER_SECTION.id) {
            planViewModel.openWaterSection()
            return
        }
        // The three-dots menu is requested through the view model's openMenuEvent, not opened
        // directly here.
        if (openViewId == OpenViewType.PLAN_THREE_DOTS_MENU.id) {
            planViewModel.openMenuEvent.value = OpenViewType.PLAN_THREE_DOTS_MENU.id
            return
        }
        // Matched only to stop the chain; nothing is opened.
        if (openViewId == OpenViewType.PLAN_TAB_FIBER.id) {
            return
        }
        if (openViewId == OpenViewType.MEAL_THREE_DOTS.id) {
            // Takes the first meal in list order, without sorting, unlike the SWAP_FOOD and
            // MEAL_PHOTO branches, which sort by meal type id.
            val meal = planViewModel.planUiState.value.dailyRecord?.mealProgress?.meals?.firstOrNull()
            if (meal != null) {
                planViewModel.openMealAction(Pair(meal.mealTypeModel.id, OpenViewType.MEAL_THREE_DOTS.id))
                CoroutineScope(Dispatchers.Main).launch { }
            }
            return
        }
        if (openViewId == OpenViewType.EXERCISE_SEARCH.id) {
            openExerciseSearch()
            return
        }
        if (openViewId == OpenViewType.FASTING_MENU.id) {
            // For premium users the fasting menu is opened through the view model flag; others get
            // the paywall with the source "FASTINGS". A missing user throws at the !!.
            if (getMUserViewModel()!!.isPremium) {
                fastingViewModel.setShowFastingMenu(true)
                return
            }
            ViewUtils.openPaywall(this, null, null, "FASTINGS", 7)
            return
        }
        // Reopens the user's last logging method for the suggested meal, using the same uid
        // mapping as above. Any open sheet with the "LOGITEMBOTTOMSHEET" tag is dismissed first,
        // so only one sheet under that tag is left. With a record but no matching meal it falls
        // back to the database sheet; with no record it does nothing.
        if (openViewId == OpenViewType.OPEN_LAST_ACTION.id) {
            val model = FilterData.calculateMealToSuggest(
                getMUserViewModel()!!,
                getMMenuSharedViewModels().pendingMealNotification
            )
            getMMenuSharedViewModels().pendingMealNotification = null
            Log.d("mealNotification", model.toString())
            val mealTypeId = when (model?.uid) {
                "BREAKFAST" -> 0
                "MIDMORNING" -> 1
                "LUNCH" -> 2
                "MIDAFTERNOON" -> 3
                "DINNER" -> 4
                else -> 2
            }
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                val meal = AnalyticsLogger.mealIterator(CommonExtensions.deepCopy(record) as DailyRecord).asSequence()
                    .firstOrNull { it.mealTypeModel.id == mealTypeId }
                if (meal != null) {
                    dismissLogItemBottomSheet()
                    databaseViewModel.setSelectedMealType(meal.mealTypeModel.id)
                    AppUtils.createLogItemSheet(
                        meal,
                        LogItemSource.fromId(getMSharedPreferences().getLastLogItemSource()),
                        false
                    ).show(parentFragmentManager, "LOGITEMBOTTOMSHEET")
                    return
                }
                openDatabaseFragment()
            }
            return
        }
        // Without a menu view model or a pending meal notification, the plain database sheet opens
        // and no meal is preselected.
        if (openViewId == OpenViewType.DATABASE_BOTTOMSHEET_MENU.id) {
            val menuSharedViewModel = getMMenuSharedViewModels()
            if (menuSharedViewModel == null || menuSharedViewModel.pendingMealNotification == null) {
                openDatabaseFragment()
                return
            }
            val model = FilterData.calculateMealToSuggest(
                getMUserViewModel()!!,
                getMMenuSharedViewModels().pendingMealNotification
            )
            getMMenuSharedViewModels().pendingMealNotification = null
            Log.d("mealNotification", model.toString())
            val mealTypeId = when (model?.uid) {
                "BREAKFAST" -> 0
                "MIDMORNING" -> 1
                "LUNCH" -> 2
                "MIDAFTERNOON" -> 3
                "DINNER" -> 4
                else -> 2
            }
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                // Same copy-and-find as the other meal lookups. A record with no meal of that type
                // falls back to openDatabaseFragment.
                val meal = (CommonExtensions.deepCopy(record) as DailyRecord).mealProgress?.meals
                    ?.firstOrNull { it.mealTypeModel.id == mealTypeId }
                if (meal != null) {
                    databaseViewModel.setSelectedMealType(meal.mealTypeModel.id)
                    val source = if (openViewId == OpenViewType.OPEN_LAST_ACTION.id) {
                        LogItemSource.fromId(getMSharedPreferences().getLastLogItemSource())
                    } else {
                        LogItemSource.SEARCH_DATABASE
                    }
                    AppUtils.createLogItemSheet(meal, source, false)
                        .show(parentFragmentManager, "LOGITEMBOTTOMSHEET")
                    return
                }
                openDatabaseFragment()
            }
            return
        }
        // Starts onboarding with flags that force the planner tutorial and mark the plan fragment
        // as the caller.
        if (openViewId == OpenViewType.TALLARIA_SIMPLIFIED.id) {
            val intent = Intent(context, OnBoardingActivity::class.java)
            intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
            intent.putExtra("ARGS_IS_FROM_PLAN_FRAGMENT", true)
            onBoardingLauncher.launch(intent)
            return
        }
        if (openViewId == OpenViewType.SWAP_FOOD.id) {
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                val meals = (CommonExtensions.deepCopy(record) as DailyRecord).mealProgress.meals
                // Meals are sorted by meal type id and the first one with regular items is chosen.
                // For example, if breakfast (0) is empty and lunch (2) has items, lunch is used.
                // If none has items, a snackbar appears; with no record, nothing happens.
                val meal = meals.sortedWith(compareBy { it.mealTypeModel.id })
                    .firstOrNull { it.fetchRegularItems().isNotEmpty() }
                if (meal != null) {
                    planViewModel.openMealAction(Pair(meal.mealTypeModel.id, OpenViewType.SWAP_FOOD.id))
                    return
                }
                ViewUtils.showSnackbar(this, binding.root, getString(2132019566), null, false, null, null, 124)
            }
            return
        }
        if (openViewId == OpenViewType.MEAL_PHOTO.id) {
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                val meals = (CommonExtensions.deepCopy(record) as DailyRecord).mealProgress.meals
                // The meal with the lowest meal type id receives the photo action, whether or not
                // it has items.
                val meal = meals.sortedWith(compareBy { it.mealTypeModel.id }).firstOrNull()
                if (meal != null) {
                    planViewModel.openMealAction(Pair(meal.mealTypeModel.id, OpenViewType.MEAL_PHOTO.id))
                }
            }
            return
        }
        if (openViewId == OpenViewType.LOG_FOOD_FOCUS.id) {
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                val meals = (CommonExtensions.deepCopy(record) as DailyRecord).mealProgress.meals
                // Same choice as MEAL_PHOTO, but the action sent with it is LOG_FOOD_FOCUS.
                val meal = meals.sortedWith(compareBy { it.mealTypeModel.id }).firstOrNull()
                if (meal != null) {
                    planViewModel.openMealAction(Pair(meal.mealTypeModel.id, OpenViewType.LOG_FOOD_FOCUS.id))
                }
            }
            return
        }
        if (openViewId == OpenViewType.UNIVERSAL_SEARCH.id) {
            return
        }
        if (openViewId == OpenViewType.MEAL_PLAN_CALENDAR.id) {
            openMealPlanBuilder()
            return
        }
        // Jumps to the first day of the stored meal plan. The start is read twice from
        // preferences, and the id is built from its startDate and the user's id; a null id leaves
        // the date unchanged.
        if (openViewId == OpenViewType.MEAL_PLAN_GO_TO_DAILYRECORD_START.id) {
            if (getMSharedPreferences().getMealPlanStart() != null) {
                val startDate = getMSharedPreferences().getMealPlanStart()!!.startDate
                val dailyRecordId = DailyRecordModel.generateDailyRecordIDModel(startDate, getMUserViewModel()!!.userID)
                if (dailyRecordId != null) {
                    // The date passed to changeDate is taken back out of the generated daily
                    // record id.
                    planViewModel.changeDate(DailyRecord.fetchRealRegistrationDate(dailyRecordId))
                }
            }
            return
        }
        if (openViewId == OpenViewType.OPEN_TALLARIA_VOICE.id) {
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                // The meal is whatever ViewUtils.findCurrentMeal returns for the copied meals;
                // null means no action is sent.
                val meal = ViewUtils.findCurrentMeal((CommonExtensions.deepCopy(record) as DailyRecord).mealProgress.meals)
                if (meal != null) {
                    planViewModel.openMealAction(Pair(meal.mealTypeModel.id, OpenViewType.OPEN_TALLARIA_VOICE.id))
                }
            }
            return
        }
        if (openViewId == OpenViewType.OPEN_BELDERIA.id) {
            val record = planViewModel.planUiState.value.dailyRecord
            if (record != null) {
                // Same choice of meal as OPEN_TALLARIA_VOICE, but the action is OPEN_BELDERIA.
                val meal = ViewUtils.findCurrentMeal((CommonExtensions.deepCopy(record) as DailyRecord).mealProgress.meals)
                if (meal != null) {
                    planViewModel.openMealAction(Pair(meal.mealTypeModel.id, OpenViewType.OPEN_BELDERIA.id))
                }
            }
            return
        }
        if (openViewId == OpenViewType.FITI_COACH_MEAL_PLAN.id) {
            // Unlike the branches above, this reads the dailyRecord LiveData, not planUiState.
            // mealProgress.meals.first() throws NoSuchElementException when the record has no
            // meals.
            val value = planViewModel.dailyRecord.value
            if (value != null) {
                planViewModel.prepareCoachMealPlan(value.realRegistrationDate)
                val request = CreateChatAndReplyRequest.createChatAndReplyRequestMealPlan(
                    value.mealProgress.meals.first(), value
                )
                val intent = DraletoCoachLauncher.createIntent(
                    requireContext(), CoachChatSource.OPEN_VIEW, CoachOpenSource.OPEN_VIEW,
                    request, null, data.chatId, 16
                )
                draletoCoachLauncher.launch(intent)
            }
            return
        }
        if (openViewId == OpenViewType.BILLING_RETRY.id) {
            getDraletoAnalyticsManager().logBillingRetryClicked()
            // The subscriptions page is opened first with the intent restricted to the store app
            // package. If that app is missing, ActivityNotFoundException is caught and the same
            // link is sent to any handler.
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"))
                intent.setPackage("com.android.vending")
                requireContext().startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"))
                requireContext().startActivity(intent)
            }
            return
        }
        if (openViewId == OpenViewType.FAMILY_PLAN.id) {
            // The user is refreshed in the view model only when one is loaded; the profile screen
            // opens either way.
            if (getMUserViewModel() != null) {
                planViewModel.refreshUser(getMUserViewModel()!!)
            }
            openProfileScreen(openViewId)
            return
        }
        if (openViewId == OpenViewType.DRALETO_COACH_OPEN.id) {
            startActivity(
                DraletoCoachLauncher.createIntent(
                    requireContext(), CoachChatSource.OPEN_VIEW, CoachOpenSource.OPEN_VIEW,
                    null, null, null, 56
                )
            )
            return
        }
        // Maps the winback offer id to a discount code and saves a temporary discount from now
        // until DateUtils.daysFromNow(1). A null or unlisted winbackId returns before anything is
        // saved. For example, winback_expired_immediate_free7 stores
        // EXPIRED_IMMEDIATE_FREE_7.code.
        if (openViewId == OpenViewType.WIN_BACK.id) {
            val winbackId = data.winbackId
            val discountType = when (winbackId) {
                WinbackOffer.winback_cancelled_2months_annual40.id -> DiscountType.CANCELLED_2_MONTHS_ANNUAL_40.code
                WinbackOffer.winback_cancelled_1month_annual_40.id -> DiscountType.CANCELLED_1_MONTH_ANNUAL_40.code
                WinbackOffer.winback_cancelled_1week_monthly50.id -> DiscountType.CANCELLED_1_WEEK_MONTHLY_50.code
                WinbackOffer.winback_expired_immediate_free7.id -> DiscountType.EXPIRED_IMMEDIATE_FREE_7.code
                WinbackOffer.winback_expired_3months_annual40.id -> DiscountType.EXPIRED_IMMEDIATE_FREE_3_MONTHS_ANNUAL_40.code
                WinbackOffer.winback_expired_6months_free30.id -> DiscountType.EXPIRED_IMMEDIATE_FREE_6_MONTHS_ANNUAL_30.code
                WinbackOffer.winback_expired_9months_monthly50.id -> DiscountType.EXPIRED_IMMEDIATE_FREE_9_MONTHS_ANNUAL_50.code
                else -> return
            }
            paywallViewModel.saveTemporaryDiscount(
                TemporaryDiscount(0, Date(), DateUtils.daysFromNow(1), discountType, 1, null)
            ) { }
        }
    }

    /**
     * Adds a one-day comeback discount for a loaded, non-premium user. A null user or a premium
     * user adds nothing. The window starts at the current Date and ends one day later through
     * DateUtils.addDays(1, date).
     */
    fun insertComebackDiscount() {
        val user = getMPlanViewmodel().planUiState.value.user
        if (user != null && !user.isPremium) {
            val date = Date()
            val endDate = DateUtils.addDays(1, date)
            val discount = TemporaryDiscount(0, date, endDate, 1, 1, null)
            val liveData = paywallViewModel.insertTemporaryDiscount(discount)
            // The insert is returned as LiveData; observing it with the view's lifecycle owner
            // makes it run while the view lives, and the emitted value is not read.
            liveData.observe(viewLifecycleOwner, Observer { })
            println("COMEBACK DISCOUNT INSERT")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("SaveState", "onCreateView plan")
        // attachToRoot is false; the fragment machinery adds the returned root to the container
        // itself.
        _binding = PlanFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Undoes what setupObservers and setupViews set up. viewLifecycleOwner is still readable
     * inside onDestroyView, even after the super call, so removal by owner works here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        println("ONDESTROYYYY")
        planViewModel.syncEvent.removeObservers(viewLifecycleOwner)
        planViewModel.shouldRefresh.removeObservers(viewLifecycleOwner)
        planViewModel.failureLiveData.removeObservers(viewLifecycleOwner)
        planViewModel.dailyRecord.removeObservers(viewLifecycleOwner)
        planViewModel.mealProgressEvent.removeObservers(viewLifecycleOwner)
        planViewModel.waterEvent.removeObservers(viewLifecycleOwner)
        planViewModel.exercisesEvent.removeObservers(viewLifecycleOwner)
        planViewModel.weightEvent.removeObservers(viewLifecycleOwner)
        planViewModel.loaderVisible.removeObservers(viewLifecycleOwner)
        planViewModel.dailyRecordUpdateEvent.removeObservers(viewLifecycleOwner)
        planViewModel.openMenuEvent.removeObservers(viewLifecycleOwner)
        getMMenuSharedViewModels().menuEvent.removeObservers(viewLifecycleOwner)
        getMMenuSharedViewModels().rechangeEvent.removeObservers(viewLifecycleOwner)
        getMMenuSharedViewModels().weightEvent.removeObservers(viewLifecycleOwner)
        getMMenuSharedViewModels().updateEvent.removeObservers(viewLifecycleOwner)
        getMMenuSharedViewModels().selectedMealEvent.removeObservers(viewLifecycleOwner)
        getMMenuSharedViewModels().selectedDayEvent.removeObservers(viewLifecycleOwner)
        paywallViewModel.subscriptionEvent.removeObservers(viewLifecycleOwner)
        paywallViewModel.temporaryDiscountEvent.removeObservers(viewLifecycleOwner)
        // Stops a plan load that is still running, so it does not keep going once its view is
        // gone.
        planViewModel.loadJob?.cancel()
        // Cancels the coroutine context of the view's lifecycle scope, ending any coroutine
        // launched from viewLifecycleOwner.lifecycleScope.
        viewLifecycleOwner.lifecycleScope.coroutineContext.cancel()
        binding.llPlanLoader.viewTreeObserver.removeOnGlobalLayoutListener { }
        binding.mLlPlanContent.viewTreeObserver.removeOnGlobalLayoutListener { }
        binding.cvAlertTodayRecord.viewTreeObserver.removeOnGlobalLayoutListener { }
        // Removal by instance is needed for these two because the stored objects must be the same
        // ones passed to observe. They stay null when setupObservers took the loader branch.
        if (dailyRecordModelsObserver != null) {
            planViewModel.dailyRecordModels.removeObserver(dailyRecordModelsObserver!!)
        }
        if (pageObserver != null) {
            databaseViewModel.currentPage.removeObserver(pageObserver!!)
        }
        // Clearing the ViewPager adapters drops their references to this view.
        binding.vpPlanBodyMeasures.adapter = null
        binding.vpPlanTabThirds.adapter = null
        getMMenuSharedViewModels().spinnerEvent.removeObservers(viewLifecycleOwner)
        // postValue delivers the null on the main thread later, so the next view starts with no
        // pending update event.
        planViewModel.dailyRecordUpdateEvent.postValue(null)
        // Both the current and the selected date go back to today, so a recreated view opens on
        // today, not on the day last shown.
        planViewModel.setCurrentDate(Date())
        val date = Date()
        planViewModel.setSelectedDate(date)
        // Any pending action stored in the configuration is cleared so it is not run again when
        // the plan comes back.
        val configuration = planViewModel.planUiState.value.configuration
        if (configuration != null) {
            planViewModel.updateConfiguration(configuration.copy(pendingAction = null, pendingActionData = null))
        }
        // Reset last, so the next onViewCreated registers observers on the new view.
        areObserversSetUp = false
    }

    /**
     * Reloads the plan on resume only when the permission is granted, the manager reports it
     * enabled, and a plan has already finished loading. A screen that is still loading is not
     * reloaded again.
     */
    override fun onResume() {
        super.onResume()
        planViewModel.shouldRefresh.value = false
        // The flag is written with apply, which saves it in the background and does not block
        // resume.
        getMSharedPreferences().prefs.edit().putBoolean("ARGS_IS_ONSUBSCRIPTION_EXPIRED_FRAGMENT", false).apply()
        getDraletoAnalyticsManager().logScreenView("PlanViewController", "PlanViewController")
        if (permissionsManager.hasPermission(requireContext())) {
            if (permissionsManager.isEnabled() && getMPlanViewmodel().planTaskState.value is PlanDataLoaded) {
                planViewModel.reloadPlan(null)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Order matters: observers are registered before listeners and views, so the view model events
     * that setupViews starts already have observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListeners()
        setupViews()
        getMSharedPreferences().setPendingDeepLink(null)
        getMSharedPreferences().prefs.edit().putBoolean("IS_FROM_ONBOARDING_PLAN_BUILDER", false).apply()
        // The onboarding-finished event is logged once: ONBOARDING_FINISH is stored true right
        // after, and later views skip this block.
        if (getMSharedPreferences().prefs.getBoolean("ONBOARDING_CREATED", false)) {
            val draletoAnalyticsManager = getDraletoAnalyticsManager()
            val preferences = draletoAnalyticsManager.preferences
            if (!preferences.prefs.getBoolean("ONBOARDING_FINISH", false)) {
                val bundle = Bundle()
                AnalyticsLogger.logBundle(
                    "======== logevent setOnBoardingFinish ", bundle, " =======", "LogEvent",
                    draletoAnalyticsManager
                ).logEvent(bundle, "onboardingPlan")
                PreferenceUtils.putBoolean(preferences.prefs, "ONBOARDING_FINISH", true)
            }
        }
        val mPlanViewmodel = getMPlanViewmodel()
        // Queues the daily-record sync until the flag isAllDailyrecordsFetched is set. KEEP leaves
        // any work with the same unique name that is pending or running, so repeated views do not
        // queue duplicates. The job waits for a network connection and, when the expedited quota
        // is used up, runs as ordinary work.
        if (!mPlanViewmodel.preferencesManager.prefs.getBoolean("isAllDailyrecordsFetched", false)) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val syncDailyRecordsWorkRequest = OneTimeWorkRequestBuilder<SyncDailyRecordsWorker>()
                .setConstraints(constraints)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build()
            mPlanViewmodel.workManager.enqueueUniqueWork("SYNC_DAILY_RECORDS_WORK_NAME", ExistingWorkPolicy.KEEP, syncDailyRecordsWorkRequest)
        }
        paywallViewModel.fetchSubscriptions()
        getMSharedPreferences().prefs.edit().putBoolean("isOnTrackTutorial", false).apply()
        getMSharedPreferences().setPlannerTutorialActive(false)
        planViewModel.selectedItems?.value = null
        getMSharedPreferences().setFirstOpen(false)
        lifecycleScope.launch(Dispatchers.IO) { }
        var sharedPreferences = getMSharedPreferences()
        // A missing counter reads as -1, so the first visit stores 0. A stored 4 becomes 5.
        val count = sharedPreferences.prefs.getInt("countTimesInPrincipalFragment", -1)
        val newCount = count + 1
        sharedPreferences.prefs.edit().putInt("countTimesInPrincipalFragment", newCount).apply()
        sharedPreferences = getMSharedPreferences()
        sharedPreferences.setGoalWeightSuggestion("done")
    }

    /**
     * Result listeners go through the fragment's parent manager. Their handlers are empty, so
     * results sent with these keys are taken and dropped.
     */
    override fun setupListeners() {
        setFragmentResultListener("ARGS_NEW_FEATURE_TRY_NOW") { _, _ -> }
        setFragmentResultListener("NAVIGATE_TO_DATABASE") { _, _ -> }
        setFragmentResultListener("ARGS_CALLBACK") { _, _ -> }
        binding.llDraletoCoach.setOnClickListener {
            val intent = DraletoCoachLauncher.createIntent(
                requireContext(), CoachChatSource.OPEN_VIEW, CoachOpenSource.OPEN_VIEW,
                null, null, null, 56
            )
            this@PlanFragment.startActivity(intent)
        }
        // Debounced on the view's lifecycle: taps within 1000 ms of the last accepted one are
        // ignored, which stops double taps from opening the database sheet twice.
        CommonExtensions.setDebouncedClickListener(
            1000L,
            { openDatabaseFragment() },
            binding.addingItemDiaryButton,
            viewLifecycleOwner
        )
    }

    /**
     * Registers every observer once per view, but only when the plan is not showing its loader.
     * While the loader is up, it launches one waiting coroutine and registers nothing; nothing
     * else in this method retries the registration.
     */
    override fun setupObservers() {
        if (areObserversSetUp) return
        if (!planViewModel.planUiState.value.showLoader) {
            areObserversSetUp = true
            // On this branch both the loader container and the plan content are made visible.
            ViewUtils.setVisible(binding.llPlanLoader, true)
            ViewUtils.setVisible(binding.mLlPlanContent, true)
            viewLifecycleOwner.lifecycleScope.launch { }
            lifecycleScope.launch { }
            pageObserver = Observer { }
            // The stored instance is what onDestroyView later removes.
            databaseViewModel.currentPage.observe(viewLifecycleOwner, pageObserver!!)
            dailyRecordModelsObserver = Observer { }
            planViewModel.dailyRecordModels.observe(viewLifecycleOwner, dailyRecordModelsObserver!!)
            planViewModel.daySource.observe(viewLifecycleOwner) { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            planViewModel.failureLiveData.observe(viewLifecycleOwner) { }
            planViewModel.dailyRecord.observe(viewLifecycleOwner) { }
            planViewModel.mealProgressEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().menuEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().rechangeEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().weightEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().updateEvent.observe(viewLifecycleOwner) { }
            paywallViewModel.subscriptionEvent.observe(viewLifecycleOwner) { }
            paywallViewModel.temporaryDiscountEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().selectedDayEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().selectedMealEvent.observe(viewLifecycleOwner) { }
            planViewModel.loaderVisible.observe(viewLifecycleOwner) { }
            planViewModel.dailyRecordUpdateEvent.observe(viewLifecycleOwner) { }
            planViewModel.openMenuEvent.observe(viewLifecycleOwner) { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            lifecycleScope.launch { }
            getMMenuSharedViewModels().selectedDateEvent.observe(viewLifecycleOwner) { }
            getMMenuSharedViewModels().suggestionEvent.observe(viewLifecycleOwner) { }
            fastingMenuViewModel.fastingEvent.observe(viewLifecycleOwner) { }
            viewLifecycleOwner.lifecycleScope.launch { }
            viewLifecycleOwner.lifecycleScope.launch { }
            viewLifecycleOwner.lifecycleScope.launch { }
            viewLifecycleOwner.lifecycleScope.launch { }
            viewLifecycleOwner.lifecycleScope.launch { }
            viewLifecycleOwner.lifecycleScope.launch { }
            viewLifecycleOwner.lifecycleScope.launch { }
            planViewModel.teamEvent.observe(viewLifecycleOwner) { }
            // setupFailureObserver is called with the plan view model after the observers above
            // are in place.
            setupFailureObserver(planViewModel)
            return
        }
        if (!isWaitingForLoad) {
            isWaitingForLoad = true
            viewLifecycleOwner.lifecycleScope.launch { }
        }
    }

    /**
     * Loads the plan for a logged-out user from local data. For a logged-in user, it observes the
     * light user and reads the user's document in the Firestore collection "Usuarios", keyed by
     * userID. It also applies the saved night mode, sets the Compose contents and runs the one-off
     * banners and sheets.
     */
    override fun setupViews() {
        ViewUtils.setVisible(binding.ivInternetSignal, false)
        val isLogged = FirebaseAuth.getInstance().currentUser != null
        AnalyticsLogger.log("isLogged", "AuthCheck", isLogged)
        if (!isLogged) {
            planViewModel.loadLocalPlan()
        } else {
            getMMenuSharedViewModels().getLightUserUnsafe().observe(
                viewLifecycleOwner,
                Observer { }
            )
            val user = getMUserViewModel()
            if (user != null) {
                // Read only when a user model is loaded. The success and failure listeners are
                // empty, so the document is fetched but its result is not used.
                val task = FirebaseFirestore.getInstance().collection("Usuarios").document(user.userID).get()
                task.addOnSuccessListener { }.addOnFailureListener { }
            }
        }
        // 0 follows the system, 1 forces light and 2 forces dark; any other stored value leaves
        // the current mode as it is. setDefaultNightMode applies app-wide and can recreate running
        // activities.
        val darkMode = planViewModel.preferencesManager
            .prefs.getInt("keyDarkMode", 0)
        when (darkMode) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        planViewModel.setRefreshCallbacks({ }, { })
        binding.composeView.setContent { PlanComposeScreen(planViewModel) }
        lifecycleScope.launch { }
        // The flag is read but not cleared here, so the weekly sheet appears on each setupViews
        // while it stays true.
        val shouldShowStreakBottomSheet = getMSharedPreferences().prefs.getBoolean("ARGS_MUST_SHOW_WEEKLY", false)
        if (shouldShowStreakBottomSheet) {
            val streakBottomSheet = WeeklyRecordBottomSheet()
            streakBottomSheet.show(parentFragmentManager, "StreaksBottomSheetTag")
        }
        val isFromLogin = this@PlanFragment.activity?.intent?.getBooleanExtra("ARGS_IS_FROM_LOGIN", false) ?: false
        // Runs only when the activity was not opened from login and the user is known to be
        // non-premium. A null user gives null == false, which is false, so the referral check is
        // skipped.
        if ((isFromLogin == false && (getMUserViewModel()?.isPremium == false))) {
            try {
                val date = planViewModel.planUiState.value.userStats?.daysConnected ?: 0
                Log.d("REFERRALFREEACCOUNT", "daysConnected $date")
                // daysConnected falls back to 0 when there are no stats. The first referral day
                // not yet shown is marked as shown in the saved list (matched by day) before the
                // sheet opens with the source "AUTOMATIC".
                val referralDays = ReferralDays.getReferralDays(date)
                val shouldShowReferral = referralDays.firstOrNull { it.isShown == false }
                Log.d("REFERRALFREEACCOUNT", "shouldShowReferral $shouldShowReferral referralDays $referralDays")
                shouldShowReferral?.let {
                    val referralDaysUpdated = getMSharedPreferences().getReferralDays().toMutableList()
                    referralDaysUpdated.find { referralDays -> referralDays.day == shouldShowReferral.day }?.isShown = true
                    Log.d("REFERRALFREEACCOUNT", "referralDays updated $referralDaysUpdated")
                    getMSharedPreferences().saveReferralDays(referralDaysUpdated)
                    val bottomSheet = ReferralBottomSheetFragment()
                    val bundle = Bundle()
                    bundle.putString("ARGS_SOURCE", "AUTOMATIC")
                    bottomSheet.arguments = bundle
                    bottomSheet.show(parentFragmentManager, "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val bundle = arguments
        if (bundle != null) {
            // The feature argument is consumed: it is set to null before acting, so a recreated
            // view does not run it again. The two known values become open-view requests through
            // the menu shared view model.
            val nav = bundle.getString("ARGS_NAVIGATE_TO_FEATURE")
            nav?.let {
                arguments?.putString("ARGS_NAVIGATE_TO_FEATURE", null)
                when (nav) {
                    "SHOW_TALLARIA_VOICE_FROM_DATABASE" -> { getMMenuSharedViewModels().setOpenView("openTallariaVoice") }
                    "SHOW_BELDERIA_FROM_DATABASE" -> { getMMenuSharedViewModels().setOpenView("openBelderia") }
                }
            }
        }
        // -1 means the key is absent. Any other stored value starts DraletoCoachActivity, and the
        // key is not cleared here, so the launch repeats on later setupViews calls.
        val isOpenFitiCoachInLastChat = getMSharedPreferences().prefs.getLong("openFitiCoachInLastChat", -1L)
        if (isOpenFitiCoachInLastChat != -1L) {
            startActivity(Intent(requireContext(), DraletoCoachActivity::class.java))
        }
        val user = getMUserViewModel()
        // For a missing or premium user, a cancelled or missing subscription status logs the
        // cancelled banner. The days-left value is read again; when the status is null it is null
        // and nothing is logged.
        if (user == null || user.isPremium) {
            val subscriptionStatus = getMSharedPreferences().getSubscriptionStatus()
            if (subscriptionStatus == null || subscriptionStatus.isCancelled) {
                val daysLeft = getMSharedPreferences().getSubscriptionStatus()?.daysLeft
                if (daysLeft != null) {
                    val draletoAnalyticsManager = getDraletoAnalyticsManager()
                    val eventBundle = Bundle()
                    // daysLeft is narrowed with toInt() before it goes into the event bundle.
                    eventBundle.putInt("daysLeft", daysLeft.toInt())
                    AnalyticsLogger.logBundle(
                        "====== showBannerSuscriptionCancelled ", eventBundle, " ======== ", "LogEvent",
                        draletoAnalyticsManager
                    ).logEvent(eventBundle, "showBannerSuscriptionCancelled")
                }
            }
        }
        val currentUser = getMUserViewModel()
        if (currentUser == null || currentUser.isPremium) {
            val subscriptionStatus = getMSharedPreferences().getSubscriptionStatus()
            // The billing-retry banner event is logged only when a stored status flags billing
            // retry. A failing tracker is caught and printed.
            if (subscriptionStatus != null && subscriptionStatus.isBillingRetry) {
                val draletoAnalyticsManager = getDraletoAnalyticsManager()
                try {
                    Log.d("LogEvent", " ======= bannerBillingRetryShowed ==========")
                    val eventBundle = Bundle()
                    draletoAnalyticsManager.getEventTracker().logEvent(eventBundle, "bannerBillingRetryShowed")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val composeViewObjectives = binding.cvWeekDays
        composeViewObjectives.setContent { ModernPlanScreen(planViewModel) }

        // Stays false when no banner is stored; otherwise it is true if the stored banner allows
        // creating turns or decoding ingredients.
        var shouldShowBelderiaBanner = false
        val belderiaBanner = getMSharedPreferences().getBelderiaBanner()
        belderiaBanner?.let {
            shouldShowBelderiaBanner = it.canCreateBelderiaTurns || it.canDecodeBelderiaIngredients
        }
        // Logged only when the banner allows creating turns or decoding ingredients and
        // showBelderiaBanner is false. A null banner logs nothing.
        if (shouldShowBelderiaBanner && belderiaBanner?.showBelderiaBanner == false) {
            val draletoAnalyticsManager = getDraletoAnalyticsManager()
            val isPremium = getMUserViewModel()?.isPremium ?: false
            val eventBundle = Bundle()
            eventBundle.putBoolean("premium", isPremium)
            Log.d("LogEvent", "========  belderiaBannerShow   =======")
            draletoAnalyticsManager.getEventTracker().logEvent(eventBundle, "belderiaBannerShow")
        }
        lifecycleScope.launch(Dispatchers.IO) { }
        val composeView1 = binding.cvMenuDates
        composeView1.setContent { MealPlanScreen(planViewModel) }
        val composeView3 = binding.composeHeader
        composeView3.setContent { Banner(planViewModel) }
        // First read of composeParams, so the lazy block builds it here with the view models and
        // helpers current at this point.
        val params = composeParams
        val composeViewOptions = binding.cvPlanObjectiveButton
        composeViewOptions.setContent { MenuScreen(params) }
    }
}
