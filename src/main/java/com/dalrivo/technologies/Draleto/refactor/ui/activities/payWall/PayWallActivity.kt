package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import navigation.NavigationHelper
import app.healthconnect2.AnalyticsSession
import app.healthconnect2.LogEventTracker
import helpers.ActivityHelper
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import repository.PaywallShareDataRepository
import callbacks.UserObserverDispatcher
import coach.chat.ui.CoachChatSource
import com.google.common.reflect.G_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.InjectableActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import app.weight.data.DateUtils
import app.dialogs.SpinnerDialogFragment
import app.callbacks5.FamilyPlanMethod
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import app.payments.BillingSetupParams
import app.ui.callbacks.ObserverDispatcher
import paywall.PayWallAlertCollector
import paywall.PayWallDebounceCollector
import paywall.PayWallErrorCollector
import paywall.PayWallLoadingCollector
import paywall.PayWallNavigationCollector
import paywall.PayWallOffersCollector
import paywall.PayWallPopUpLoader
import paywall.PayWallPremiumCollector
import paywall.PayWallPurchaseCollector
import paywall.PayWallRestoreCollector
import paywall.PayWallSubscriptionCollector
import paywall.PayWallToastCollector
import paywall.PayWallTrialCollector
import paywall.PayWallUiStateCollector
import paywall.PayWallUserCollector
import paywall.PaywallOpenedLogging
import paywall.PaywallViewModel
import enums.PayWallSource
import app.plan.PlanViewModel
import results.ActivityResultHandler
import utils.AppUtils
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.findNavController

class PayWallActivity : InjectableActivity(4) {
    lateinit var binding: G_2

    val userViewModel: MenuViewModel by viewModels()

    val paywallViewModel: PaywallViewModel by viewModels()
    val settingsViewModel: PlanViewModel by viewModels()

    val isReferralEnabled: Boolean by lazy { intent.getBooleanExtra("ARGS_IS_REFERRAL_ENABLED", false) }

    val paywallOrigin: PayWallSource by lazy {
        // A missing extra, or one that is not a PayWallSource, fails this cast on first access.
        // onCreate always reaches that access when it reads paywallOrigin.key.
        intent.getSerializableExtra("ARGS_PAYWALL_ORIGIN") as PayWallSource
    }

    val isCoachPaywallEnabled: Boolean by lazy {
        intent.getBooleanExtra(
            "SHOW_COACH_TAB",
            false
        )
    }

    val isRedoPlan: Boolean by lazy { intent.getBooleanExtra("FROM_REDO_PLAN", false) }

    lateinit var analyticsTracker: LogEventTracker
    lateinit var activityHelper: ActivityHelper
    val draletoAnalyticsManager: LogEventTracker get() = analyticsTracker

    @Inject
    lateinit var paywallShareDataRepository: PaywallShareDataRepository

    /**
     * This is a one-time snapshot of the LiveData value taken on first access. It is null if the
     * user has not loaded yet, and later updates are not seen.
     */
    val userState: User? by lazy {
        userViewModel.userLiveData.value
    }

    val isTrialFlagEnabled: Boolean by lazy { intent.getBooleanExtra("ARGS_IS_FREE_TRIAL", false) }

    val isFromPaywallFlag: Boolean by lazy {
        intent.getBooleanExtra(
            "isFromPaywall",
            false
        )
    }

    val audienceOverride: String? by lazy {
        intent.getStringExtra("ARGS_AUDIENCE")
    }

    val loadingDialog: SpinnerDialogFragment by lazy {
        SpinnerDialogFragment.newInstance()
    }

    val coachData: CoachChatSource? by lazy { AnalyticsSession.coachSource }

    /**
     * These preference-backed flags are read once per activity instance and are not refreshed
     * afterwards.
     */
    val isPremiumUser: Boolean by lazy { sharedPreferences.premiumDraleto }

    val isFreeTrialActive: Boolean by lazy { sharedPreferences.isActiveFreeTrial() }

    val showCoachPaywall: Boolean by lazy {
        intent.getBooleanExtra("SHOW_COACH_PAYWALL", false)
    }
    val isSubscriptionActive: Boolean by lazy {
        sharedPreferences.isActiveSubscription()
    }

    val isMenuRedirect: Boolean by lazy {
        intent.getBooleanExtra(
            "IS_MENU_REDIRECT",
            false
        )
    }

    /**
     * The launcher is registered in a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires.
     */
    val onboardingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 10))

    // Redoes the meal plan through onboarding once the saved backup is more than 24 hours old.
    fun checkBackupAfterPurchase() {
        val calendar = Calendar.getInstance()
        // With no stored backup date (0), the backup time falls back to five days ago. After
        // adding 24 hours that is still four days in the past, so the redo branch is taken
        // whenever a_2.f() is later than that.
        calendar.time = if (sharedPreferences.preferences.getLong("USER_COMPLETE_DATA_BACKUP_DATE", 0L) != 0L) {
            DateUtils.utcToLocal(Date(sharedPreferences.preferences.getLong("USER_COMPLETE_DATA_BACKUP_DATE", 0L)))
        } else {
            DateUtils.daysFromToday(-5)
        }
        // Example: a backup at 10:00 on one day gives a threshold of 10:00 the next day. The redo
        // runs only once a_2.f() is past that point.
        calendar.add(Calendar.HOUR, 24)
        val data = userViewModel.getOnBoardingCompleteData()
        if (System.currentTimeMillis() > calendar.time.time) {
            // Without completion data there is nothing to redo, so the paywall closes through the
            // normal exit path instead.
            if (data == null) {
                finishOrNavigate()
            }
            if (data != null) {
                val intent = Intent(applicationContext, OnBoardingActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
                intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_USER_COMPLETE_DATA", data)
                intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN_WITH_DATA", false)
                intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_AFTER_3_DAYS", true)
                onboardingLauncher.launch(intent, null)
                return
            }
        } else if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
            this.findNavController(R.id.nav_host_fragment).navigate(2131364932, null, null)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views are looked up one at a time in a fixed order, and missingId is moved forward
        // before each lookup. If a lookup fails, missingId already names that view, so the
        // exception at the end of onCreate reports it.
        val view = layoutInflater.inflate(2131558450, null, false)
        var missingId = R.id.compose_content
        val composeContent = ViewBindings.findChildViewById<View>(view, R.id.compose_content) as ComposeView?
        if (composeContent != null) {
            missingId = 2131363540
            if (ViewBindings.findChildViewById<View>(view, 2131363540) as ImageView? != null) {
                missingId = R.id.menuContent
                val menuContent = ViewBindings.findChildViewById<View>(view, R.id.menuContent) as Group?
                if (menuContent != null) {
                    missingId = 2131365030
                    if (ViewBindings.findChildViewById<View>(view, 2131365030) as ProgressBar? != null) {
                        binding = G_2(view as ConstraintLayout, composeContent, menuContent, 27)

                        val color = ContextCompat.getColor(applicationContext, R.color.grisText)
                        val color1 = ContextCompat.getColor(applicationContext, R.color.grisText)
                        enableEdgeToEdge(
                            navigationBarStyle = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                SystemBarStyle.dark(color1)
                            } else {
                                SystemBarStyle.light(color, color1)
                            }
                        )

                        // Phones are locked to portrait, while tablets keep whatever orientation
                        // the system gives them.
                        if (!resources.getBoolean(R.bool.isTablet)) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }

                        setContentView(binding.e as ConstraintLayout)

                        val navController = this.findNavController(R.id.nav_host_fragment)

                        // The start destination is chosen by the first matching branch. The
                        // referral A/B test needs both the stored preference and the intent extra,
                        // and it wins over trial, from-paywall and audience-override starts.
                        if (sharedPreferences.preferences.getBoolean(
                                "abTestReferralCodeOnboarding",
                                false
                            ) && isReferralEnabled
                        ) {
                            AppUtils.navigateTo(
                                navController,
                                R.id.action_welcomeDraletoAIPaywallReferralCode,
                                NavOptions.Builder().setPopUpTo(2131364817, true).build()
                            )
                        } else if (isTrialFlagEnabled) {
                            AppUtils.navigateTo(
                                navController,
                                2131361947,
                                NavOptions.Builder().setPopUpTo(2131364817, true).build()
                            )
                        } else if (isFromPaywallFlag) {
                            // This branch calls the nav controller directly so that isFromPaywall
                            // reaches the destination as an argument.
                            val navOptions = NavOptions.Builder().setPopUpTo(2131364817, true).build()

                            val bundle = Bundle().apply { putBoolean("isFromPaywall", true) }

                            navController.navigate(
                                R.id.action_welcomeDraletoAIPaywall,
                                bundle,
                                navOptions
                            )
                        } else if (audienceOverride != null) {
                            AppUtils.navigateTo(
                                navController,
                                R.id.action_welcomeDraletoAIPaywallTest,
                                NavOptions.Builder().setPopUpTo(2131364817, true).build()
                            )
                        } else {
                            val isFromEmail = intent.getBooleanExtra("ARGS_IS_FROM_EMAIL", false)
                            val audienceFromEmail = intent.getStringExtra("ARGS_AUDIENCE")
                            // Restarts the navigation graph with the e-mail arguments.
                            if (audienceFromEmail != null) {
                                val bundle = Bundle().apply {
                                    putBoolean("ARGS_IS_FROM_EMAIL", isFromEmail)
                                    putString("ARGS_AUDIENCE", audienceFromEmail)
                                }

                                val graphNavController = this.findNavController(R.id.nav_host_fragment)
                                graphNavController.setGraph(
                                    2131820565,
                                    bundle
                                )
                            }

                            // The annual-switch destination is considered only when none of the
                            // earlier start branches matched.
                            if (intent.getBooleanExtra("SWITCH_ANNUAL_PLAN_CANCELLING", false)) {
                                AppUtils.navigateTo(
                                    navController,
                                    R.id.action_welcomeDraletoAIPaywallCancellingSwitchAnnual,
                                    NavOptions.Builder().setPopUpTo(2131364817, true).build()
                                )
                            }
                        }

                        lifecycleScope.launch(block = PayWallUiStateCollector(this, null))
                        lifecycleScope.launch(block = PayWallAlertCollector(this, null))
                        lifecycleScope.launch(block = PayWallNavigationCollector(this, null))
                        lifecycleScope.launch(block = PayWallDebounceCollector(this, null))
                        lifecycleScope.launch(block = PayWallPurchaseCollector(this, null))
                        lifecycleScope.launch(block = PayWallErrorCollector(this, null))
                        lifecycleScope.launch(block = PayWallLoadingCollector(this, null))
                        lifecycleScope.launch(block = PayWallOffersCollector(this, null))
                        lifecycleScope.launch(block = PayWallRestoreCollector(this, null))
                        lifecycleScope.launch(block = PayWallToastCollector(this, null))

                        // Keeps the user data observed while the paywall is shown.
                        userViewModel.userLiveData.observe(this) { }

                        lifecycleScope.launch(block = PayWallUserCollector(this, null))
                        lifecycleScope.launch(block = PayWallPremiumCollector(this, null))
                        lifecycleScope.launch(block = PayWallTrialCollector(this, null))
                        lifecycleScope.launch(block = PayWallSubscriptionCollector(this, null))

                        // The collectors above are launched first. lifecycleScope runs each one
                        // immediately up to its first suspension, so they are already collecting
                        // when initialization begins.
                        paywallViewModel.initializeWithDefaults(
                            application,
                            false,
                            null,
                            BillingSetupParams.PAYWALL
                        )

                        (binding.f as ComposeView).setContent {
                            PayWallScreen(
                                paywallOrigin = paywallOrigin,
                                isCoachPaywallEnabled = isCoachPaywallEnabled,
                                paywallViewModel = paywallViewModel,
                                onBackClick = { finishOrNavigate() }
                            )
                        }

                        val originFromSource: String? = paywallOrigin.key

                        // Banner-origin paywalls load the pop-up and return here, so the
                        // opened-paywall logging and the coach event below never run for them.
                        if (originFromSource == "banner") {
                            val viewModel = paywallViewModel
                            liveData(viewModel.coroutineContext, block = PayWallPopUpLoader(viewModel, null)).observe(
                                this,
                                ObserverDispatcher(this, 1)
                            )
                            return
                        }

                        val viewModel = paywallViewModel
                        val paywallComesFrom = paywallOrigin
                        // The opened event is logged in the view model's scope on Dispatchers.IO,
                        // keeping the work off the main thread.
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = PaywallOpenedLogging(viewModel, paywallComesFrom, null, null)
                        )

                        val coach = coachData
                        // The coach event is logged only when a coach source was recorded and the
                        // paywall was opened from DRALETO_COACH.
                        if (coach != null && paywallOrigin == PayWallSource.DRALETO_COACH) {
                            val analytics = draletoAnalyticsManager
                            val bundle = Bundle()
                            bundle.putString("source", coach.source)
                            AppUtils.logMessage(
                                StringBuilder(" ======= openCoachPaywall ").append(bundle),
                                " ==========",
                                "LogEvent",
                                analytics
                            ).logEvent(bundle, "openCoachPaywall")
                        }
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reaching this line means one of the four required views was not found; missingId still
        // holds the id of the first one that failed.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun finishWithResult() {
        val resultIntent = Intent().apply {
            putExtra("FROM_REDO_PLAN", isRedoPlan)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        // finish() does not stop execution, so the paywall-flow flag is still cleared after the
        // result is set.
        sharedPreferences.setIsInPaywallFlow(false)
    }

    fun navigateAfterPurchase(
        flags: Int
    ) {
        // Only bit 0 of flags is read: goNewSimpleFlow is true when that bit is clear. For
        // example, finishOrNavigate passes 2 (binary 10), so bit 0 is 0 and the simple flow is
        // used; passing 3 would turn it off.
        val goNewSimpleFlow = (flags and 1) == 0

        val user = userState
        val useCase = user?.useCase

        // The menu redirect takes precedence over every use case.
        if (isMenuRedirect) {
            startActivity(Intent(applicationContext, MenuActivity::class.java))
            return
        }

        if (useCase == "trackCalories") {
            // A tutorial is needed only while the onboarding status is "paywall" or "incompleted".
            val needTutorial: Boolean = listOf("paywall", "incompleted")
                .contains(sharedPreferences.getOnboardingStatus())
            Log.d("FLOWTRACK", "needTutotrial " + needTutorial)
            if (isReferralEnabled && needTutorial) {
                // Family-plan joining members who came through a referral are sent straight to the
                // planner tutorial.
                if (paywallShareDataRepository.familyPlanMethod.value == FamilyPlanMethod.FAMILY_PLAN_JOIN_MEMBER) {
                    val goTo = Intent(this, OnBoardingActivity::class.java).apply {
                        putExtra(
                            "ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL",
                            true
                        )
                    }
                    startActivity(goTo)

                    sharedPreferences.setIsInPaywallFlow(
                        false
                    )
                    sharedPreferences.setIsInPaywallFlow(false)
                    return
                }
            }
            if (isReferralEnabled && !goNewSimpleFlow) {
                if (sharedPreferences.needToShowLoseBenefits()) {
                    openPaywallFlow()
                } else {
                    NavigationHelper.navigateSafely(
                        this.findNavController(R.id.nav_host_fragment),
                        ActionOnlyNavDirections(R.id.action_go_to_home)
                    )
                }
            } else if (sharedPreferences.isFromOnboarding() && needTutorial && !goNewSimpleFlow) {
                AppUtils.navigateTo(this.findNavController(R.id.nav_host_fragment), R.id.action_go_to_home, null)
            } else if (needTutorial && !(sharedPreferences.preferences.getBoolean("isOnTrackTutorial", false))) {
                val goTo =
                    Intent(this@PayWallActivity, OnBoardingActivity::class.java).apply {
                        putExtra(
                            "ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL",
                            true
                        )
                    }
                startActivity(goTo)
                sharedPreferences.setIsInPaywallFlow(false)
                val resultIntent = Intent().apply {
                    putExtra("GO_TO_TRACK_CALORIES_TUTORIAL", true)
                }

                setResult(Activity.RESULT_OK, resultIntent)

                finish()
                sharedPreferences.setIsInPaywallFlow(false)
            } else {
                finishWithResult()
            }
            // Every trackCalories path ends with the paywall-flow flag cleared.
            sharedPreferences.setIsInPaywallFlow(false)
            return
        }
        if (useCase == "planner") {
            // Planner users who came neither from a referral nor from onboarding simply close with
            // a result.
            if (!isReferralEnabled && !sharedPreferences.isFromOnboarding()) {
                finishWithResult()
                return
            }
            sharedPreferences.setIsInPaywallFlow(false)
            // When bit 0 is set and the user is not a joining family member, the user either sees
            // lose-benefits or goes home. The meal plan builder and the menu are not opened on
            // this path.
            if (!goNewSimpleFlow && paywallShareDataRepository.familyPlanMethod.value != FamilyPlanMethod.FAMILY_PLAN_JOIN_MEMBER) {
                if (sharedPreferences.needToShowLoseBenefits()) {
                    openPaywallFlow()
                } else {
                    NavigationHelper.navigateSafely(
                        this.findNavController(R.id.nav_host_fragment),
                        ActionOnlyNavDirections(R.id.action_go_to_home)
                    )
                }
                sharedPreferences.setIsInPaywallFlow(false)
                return
            }
            if (sharedPreferences.shouldOpenMealPlanBuilder()) {
                val goTo = Intent(applicationContext, MealPlanBuilderActivity::class.java).apply {
                    putExtra(
                        "IS_FROM_ONBOARDING",
                        true
                    )
                }
                draletoAnalyticsManager.logMealPlanBuilderOpened(
                    "onboarding"
                )
                startActivity(goTo)
            } else {
                val goTo = Intent(applicationContext, MenuActivity::class.java).apply {
                    // Clearing the task makes MenuActivity the only activity left in the task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(goTo)
            }
            finishWithResult()
            sharedPreferences.setIsInPaywallFlow(false)
            return
        }
        // Any other use case, including a null user, closes with RESULT_OK.
        finishWithResult()
    }

    fun finishOrNavigate() {
        if (isRedoPlan) {
            val resultIntent = Intent().apply {
                putExtra("FROM_REDO_PLAN", isRedoPlan)
            }
            // In the redo-plan case the result code is 100, not RESULT_OK.
            setResult(
                100,
                resultIntent
            )
            finish()
            sharedPreferences.setIsInPaywallFlow(false)
            return
        }
        if (!isReferralEnabled && !sharedPreferences.isFromOnboarding()) {
            if (isMenuRedirect) {
                startActivity(Intent(applicationContext, MenuActivity::class.java))
                finish()
                return
            }
            val context = applicationContext
            val intent = Intent(context, MenuActivity::class.java)
            // Result 100 is set only when MenuActivity resolves; the activity finishes either way.
            val resolveInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfo != null) {
                val resultIntent = Intent().apply {
                    putExtra("FROM_REDO_PLAN", isRedoPlan)
                }
                setResult(100, resultIntent)
            }
            finish()
            sharedPreferences.setIsInPaywallFlow(false)
            return
        }
        // Referral or onboarding users go through the post-purchase routing with bit 0 clear,
        // which selects the simple flow.
        navigateAfterPurchase(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared coach source is cleared when this activity is destroyed, so a later paywall
        // does not attribute its opening to this coach source.
        AnalyticsSession.clear()
    }

    fun openPaywallFlow() {
        if (!isRedoPlan) {
            // Purchase completion is not logged for redo-plan sessions.
            draletoAnalyticsManager.logPurchaseCompleted(false)
        }
        sharedPreferences.clearLoseBenefitsFlag()
        // This check keeps the dialog from being shown twice, since adding the same fragment
        // instance again would fail.
        if (!loadingDialog.isAdded && !loadingDialog.isVisible) {
            loadingDialog.show(supportFragmentManager, "loadingDefault")
        }
        val useCase = paywallViewModel.user.value?.useCase
        if (useCase == "planner" && sharedPreferences.shouldOpenMealPlanBuilder()) {
            // useCase matched "planner" just above, so user.value was non-null when it was read.
            val currentUser = paywallViewModel.user.value!!
            // The meal plan builder is marked empty only when the user's planner is off.
            if (!currentUser.diet.isPlannerOn) {
                Log.d("LoseBenefits", "setting builder empty")
                println("LoseBenefits - setting builder empty")
                sharedPreferences.setMealPlanBuilderEmpty(true)
            }
        }
        // The user is captured before refreshUserAfterPurchase, so the dispatcher receives the
        // value from before the refresh.
        val user = userViewModel.userLiveData.value
        sharedPreferences.setIsInPaywallFlow(false)
        paywallViewModel.refreshUserAfterPurchase().observe(this, UserObserverDispatcher(this, user, 22))
    }
}
