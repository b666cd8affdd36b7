package com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.health.connect.client.PermissionController
import app.basicplan.BasicPlanRepository
import app.dialogs.SpinnerDialogFragment
import app.healthconnect.HealthConnectViewModel
import app.healthconnect2.LogEventTracker
import app.menu.AppUpdateCheckCoroutine
import app.menu.BottomNavDestinationListener
import app.menu.LocaleUpdateCoroutine
import app.menu.MenuActivityCollector
import app.menu.MenuActivityHandler
import app.menu.MenuContentLambda
import app.menu.MenuDayFlowCollector
import app.menu.MenuDelayedViewModelLoader
import app.menu.MenuFallbackContent
import app.menu.MenuInitCoroutine
import app.menu.MenuLifecycleFlowCollector
import app.menu.MenuLoadCoroutine
import app.menu.MenuNavigationCoroutine
import app.menu.MenuPendingUpdatesFlowCollector
import app.menu.MenuResultCallback
import app.menu.MenuSharedPlanFlowCollector
import app.menu.MenuStateFlowCollector
import app.menu.MenuViewModel
import app.menu.VpnDetectionCoroutine
import app.menu.collectChallengeState
import app.menu.collectDailyEvents
import app.menu.collectFilterState
import app.menu.collectNoticeState
import app.menu.collectRecordState
import app.menu.collectUiState
import app.nutrition.progress.ProgressTrackerViewModel2
import app.profile.ProfileViewModel
import app.sharing.SharePlanViewModel
import app.sharing.ShareViewModel
import app.subscription.SubscriptionViewModel
import app.support.BooleanStateHolder
import app.support.SupportHelper
import app.support.VpnStateHolder
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ActivityMenuBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.InjectableActivity
import app.database.tab.DatabaseViewModel
import helpers.ActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import melnomex.MelnoMexManager
import paywall.PaywallViewModel
import repository.PaywallShareDataRepository
import app.plan.PlanViewModel
import team.chat.ChatViewModel
import teams.TeamsViewModel

/**
 * The main screen: a bottom navigation bar over the tabs of R.id.nav_host_fragment. Its observer
 * and collector logic lives in app.menu (MenuActivityHandler, MenuActivityCollector,
 * MenuObserver …); this class creates those handlers and registers them.
 */
class MenuActivity : InjectableActivity(3) {

    lateinit var binding: ActivityMenuBinding

    // Set by InjectableActivity.inject() from the singleton component.
    lateinit var bottomSheetStateManager: BottomSheetStateManager
    lateinit var menuManager: BooleanStateHolder
    lateinit var analyticsTracker: LogEventTracker
    lateinit var activityHelper: ActivityHelper
    lateinit var basicPlanRepository: BasicPlanRepository
    lateinit var menuStateHolder: VpnStateHolder
    /** The family plan invite last checked; the menu offers it once, then marks it handled. */
    lateinit var familyPlanMetadata: PaywallShareDataRepository

    /**
     * The injected analytics tracker, under the names the handlers read it by.
     */
    val draletoAnalyticManager: LogEventTracker get() = analyticsTracker
    val weightViewModel: LogEventTracker get() = analyticsTracker

    val mDraletoUtilsRefactor: SupportHelper by lazy { SupportHelper(applicationContext) }
    val melnoMexManager: MelnoMexManager by lazy { MelnoMexManager(applicationContext) }

    /**
     * Raised by the first user emission and never lowered.
     */
    var isBottomNavReady: Boolean = false

    /**
     * Raised by the first FirstSyncResult, so the plan data observer is attached once.
     */
    var isInitialized: Boolean = false

    val mainViewModel: MenuViewModel by viewModels()
    val menuViewModel: MenuViewModel by viewModels()
    val dailyRecordViewModel: app.plan.PlanViewModel by viewModels()
    val planViewModel: PlanViewModel by viewModels()
    val planTabViewModel: PlanViewModel by viewModels()
    val paywallViewModel: PaywallViewModel by viewModels()
    val subscriptionViewModel: SubscriptionViewModel by viewModels()
    val profileViewModel: ProfileViewModel by viewModels()
    val goalViewModel: DatabaseViewModel by viewModels()
    val widgetViewModel: ChatViewModel by viewModels()
    val shareViewModel: ShareViewModel by viewModels()
    val sharePlanViewModel: SharePlanViewModel by viewModels()
    val templateViewModel: SharePlanViewModel by viewModels()
    val teamsViewModel: TeamsViewModel by viewModels()
    val referralViewModel: HealthConnectViewModel by viewModels()
    val permissionViewModel: HealthConnectViewModel by viewModels()
    val healthConnectViewModel: HealthConnectViewModel by viewModels()
    val challengeViewModel: MenuViewModel by viewModels()
    val progressViewModel: ProgressTrackerViewModel2 by viewModels()
    val obvaBexViewModel: ObvaBexViewModel by viewModels()

    /**
     * The sheet shown while a team is joined; MenuObserver dismisses it once the answer arrives.
     */
    val teamsSheetLazy: Lazy<SpinnerDialogFragment> = lazy { SpinnerDialogFragment() }

    /**
     * Purchase and paywall intents; any result re-publishes the current menu state.
     */
    val purchaseLauncher: ActivityResultLauncher<Intent> = MenuResultCallback(this, 0).let { callback ->
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback.onActivityResult(it) }
    }

    /**
     * Health Connect permission request; the granted set goes to MenuResultCallback.
     */
    val imagePickerLauncher: ActivityResultLauncher<Set<String>> = MenuResultCallback(this, 2).let { callback ->
        registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { callback.onActivityResult(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Items select destinations here; BottomNavDestinationListener keeps the checked item in
        // step with navigation.
        binding.bottomNav.setOnItemSelectedListener { item -> onBottomNavItemSelected(item, navController) }
        navController.addOnDestinationChangedListener(BottomNavDestinationListener(this))

        // The menu's overlays: fasting card, day content, feature promo or subscription dialog,
        // and the food-scan screen. Each draws nothing while its state is hidden.
        binding.composeView.setContent {
            val composer = currentComposer
            MenuContentLambda(this, 0).invoke(composer, 0)
            MenuContentLambda(this, 2).invoke(composer, 0)
            MenuContentLambda(this, 3).invoke(composer, 0)
            MenuFallbackContent(this).invoke(composer, 0)
        }

        registerObservers()
        registerCollectors()

        // The startup sequence (loads, widgets, billing, family-plan offer, intent extras) runs
        // once per launch, not again after a configuration change.
        if (savedInstanceState == null) {
            MenuActivityHandler(this, 3).invoke(true)
        }
    }

    private fun registerObservers() {
        val userHandler = MenuActivityHandler(this, 0)
        mainViewModel.user.observe(this) { userHandler(it) }
        val realtimeHandler = MenuActivityHandler(this, 1)
        dailyRecordViewModel.dailyRecordsRealTime.observe(this) { realtimeHandler(it) }
    }

    private fun registerCollectors() {
        val activity = this
        lifecycleScope.launch { MenuPendingUpdatesFlowCollector(activity)(this) }
        lifecycleScope.launch { MenuSharedPlanFlowCollector(activity)(this) }
        lifecycleScope.launch { MenuStateFlowCollector(activity)(this) }
        lifecycleScope.launch { MenuLifecycleFlowCollector(activity)(this) }
        lifecycleScope.launch { mainViewModel.healthConnectData.collect(MenuActivityCollector(activity, 4)) }
        lifecycleScope.launch { MenuDayFlowCollector(activity)(this) }
        lifecycleScope.launch { planViewModel.snackbarMessage.collect(MenuActivityCollector(activity, 6)) }
        lifecycleScope.launch { mainViewModel.snackbarMessage.collect(MenuActivityCollector(activity, 7)) }
        lifecycleScope.launch { mainViewModel.insertWeightResponse.collect(MenuActivityCollector(activity, 9)) }
        lifecycleScope.launch { collectNoticeState() }
        lifecycleScope.launch { collectRecordState(activity) }
        lifecycleScope.launch { collectUiState() }
        lifecycleScope.launch { collectChallengeState(activity) }
        lifecycleScope.launch { collectFilterState(activity) }
        lifecycleScope.launch { collectDailyEvents() }
        lifecycleScope.launch { MenuInitCoroutine(activity).run() }
        lifecycleScope.launch { MenuLoadCoroutine(activity).run() }
        lifecycleScope.launch { MenuDelayedViewModelLoader(activity)(this) }
        lifecycleScope.launch { AppUpdateCheckCoroutine(activity).run() }
        lifecycleScope.launch(Dispatchers.IO) { VpnDetectionCoroutine(activity)(this) }
        // LocaleManager needs API 33
        if (Build.VERSION.SDK_INT >= 33) {
            lifecycleScope.launch { LocaleUpdateCoroutine(activity).run() }
        }
    }

    /**
     * Tab items navigate to their destination. The calendar item opens the calendar on the plan
     * screen, and the chat item opens the team chat.
     */
    private fun onBottomNavItemSelected(item: MenuItem, navController: NavController): Boolean {
        return when (item.itemId) {
            R.id.nav_item_calendar -> {
                if (navController.currentDestination?.id != R.id.planFragmentUI) {
                    navController.popBackStack(R.id.planFragmentUI, false)
                }
                mainViewModel.openView("calendar")
                false
            }
            R.id.chat -> {
                navigateToSection("teamChat")
                true
            }
            else -> NavigationUI.onNavDestinationSelected(item, navController)
        }
    }

    /**
     * Reads the launch extras. SplashActivity forwards every extra as a String.
     */
    fun handleIntentExtras() {
        val openView = intent.getStringExtra("openView") ?: return
        // A team chat push waits for the teams to load before opening the chat.
        if (openView == "teamChat") {
            lifecycleScope.launch { MenuNavigationCoroutine(this@MenuActivity).run() }
        } else {
            mainViewModel.openView(openView)
        }
    }

    /**
     * Opens a section of the teams tab, passing the section as the "openView" argument.
     */
    fun navigateToSection(section: String) {
        val bundle = Bundle()
        bundle.putString("openView", section)
        findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_teamsFragment, bundle)
    }

    fun updateUserSuspend(user: User) {
        mainViewModel.updateUser(user)
    }

    /**
     * Closes the progress shown while a shared plan is being synced.
     */
    fun hideProgress() {
        dismissSyncPlanDialog()
    }

    fun dismissSyncPlanDialog() {
        (supportFragmentManager.findFragmentByTag(SYNC_PLAN_DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    companion object {
        const val NO_REQUEST_CODE = -1
        private const val SYNC_PLAN_DIALOG_TAG = "SyncPlanDialog"
    }
}
