/*
 * Hosts the onboarding navigation graph and picks the first screen from intent extras: a redo-diet
 * flag, a paywall flow, or a complete flow that copies saved onboarding data into
 * OnBoardingViewModel before showing a plan screen. onCreate then ties the shared
 * OnBoardingViewModel's flows to UI reactions: a web purchase closes the activity, an initialize
 * signal launches MigrationUsersActivity for a result, a loading flag toggles the spinner, and a
 * splash result fades the splash layout. A deep-link login token extra, when auto sign-in is
 * allowed, animates the progress indicator and loads a session whose result calls navigateNext.
 * navigateNext either leaves for MenuActivity in a fresh task or shows the paywall fragment.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities

import app.plan.PlanViewModel
import login.LoginPasswordViewModel
import onboarding2.OnBoardingViewModel
import app.analytics.AnalyticsLogger
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.AppLifecycleListenerOnBoarding
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.DeepLinkSingularLoginTokenResponse
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import extensions.ClickExtensions
import app.payments.BillingSetupParams
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding
import repository.PaywallShareDataRepository
import helpers.ActivityHelper
import billing.DeleteAllData

class OnBoardingActivity : InjectableActivity(0) {

    lateinit var binding: OnBoardingBinding
    /**
     * Declared lateinit and not assigned in this class, so reading it before some other code
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var dateFormatter: PaywallShareDataRepository
    lateinit var activityHelper: ActivityHelper

    val onBoardingViewModel: OnBoardingViewModel by viewModels()
    private val loginPasswordViewModel by viewModels<LoginPasswordViewModel>()
    private val paywallViewModel by viewModels<PaywallViewModel>()
    /**
     * Typed MenuViewModel, not what the name suggests; only its _userLiveData is observed below.
     */
    private val planViewModel by viewModels<MenuViewModel>()
    private val dietViewModel by viewModels<PlanViewModel>()
    /**
     * getBooleanExtra never returns null, so these nullable flags always hold true or false, with
     * false when the extra is absent; callers compare with == true.
     */
    private val isPaywallFlow: Boolean? by lazy {
        intent.getBooleanExtra(Constants.ARGS_IS_PAYWALL_FLOW, false)
    }
    private val isForcingPaywall: Boolean? by lazy {
        intent.getBooleanExtra(Constants.ARGS_IS_FORCING_GO_TO_PAYWALL, false)
    }
    private val isCompleteFlow: Boolean? by lazy {
        intent.getBooleanExtra(Constants.ARGS_IS_COMPLETE_FLOW, false)
    }
    /**
     * Defaults to true, so the meal-field reset in the complete flow runs only when a caller
     * passes false explicitly.
     */
    private val isSkipResetFlag by lazy {
        intent.getBooleanExtra(Constants.ARGS_IS_SKIP_RESET_FLAG, true)
    }
    /**
     * The safe cast yields null when the extra is missing or of another type; the complete flow
     * then finishes the activity.
     */
    private val completeData by lazy {
        intent.getSerializableExtra(Constants.ARGS_COMPLETE_DATA) as? OnBoardingCompleteData
    }
    private val isPremiumFlag by lazy {
        intent.getBooleanExtra(Constants.ARGS_IS_PREMIUM_FLAG, false)
    }
    /**
     * Used as the progress animator cycle, the splash fade length and the back-button debounce
     * window.
     */
    private val animationDuration = 500L
    val delayDuration = 300L
    private val appLifecycleListener by lazy {
        AppLifecycleListenerOnBoarding(applicationContext)
    }
    /**
     * Only checked for null: any value sends the complete flow to premiumFragment.
     */
    private val subscriptionState by lazy {
        intent.getSerializableExtra(Constants.ARGS_IS_USER_SUBSCRIPTION_STATE) as? DeleteAllData
    }
    val shouldAutoSignIn by lazy {
        intent.getBooleanExtra("shouldAutoSignInFromFaq", false)
    }
    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires. Only RESULT_FIRST_USER from the launched activity moves
     * on; any other code is ignored.
     */
    internal val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_FIRST_USER) {
                navigateNext()
            }
        }

    /**
     * Reloads onboarding data unless redoDiet is exactly true, where a null anywhere in the chain
     * counts as not true. Then a useCase of "trackCalories" shows the paywall and anything else
     * leaves for MenuActivity. Example: lastData is null, so both checks pass, getOnBoardingData
     * runs and MenuActivity starts.
     */
    fun navigateNext() {
        val lastData = onBoardingViewModel.lastData
        if (lastData == null || lastData.scaleData?.foodData?.activityData?.personalData?.objectiveData?.redoDiet != true) {
            onBoardingViewModel.getOnBoardingData()
        }
        if (lastData == null || lastData.scaleData?.foodData?.activityData?.personalData?.objectiveData?.useCase != "trackCalories") {
            val showPremium = Intent(applicationContext, MenuActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK drops the existing task, so back from the menu cannot
                // return to onboarding; RESULT_OK is set before finish so a caller waiting for a
                // result sees completion.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(showPremium)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            this@OnBoardingActivity.findNavController(R.id.nav_host_fragment).navigate(
                R.id.paywallFragment,
                null
            )
        }
    }

    /**
     * The toolbar home button is routed to the back behaviour, and the super result is still
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    var isRedoingDiet = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnBoardingBinding.inflate(layoutInflater)
        // Only used as the light navigation-bar scrim; in night mode the dark background color is
        // used instead.
        val themeColor: Int
        if (isPaywallFlow == true) {
            themeColor = ContextCompat.getColor(applicationContext, R.color.background_dialog)
        } else {
            themeColor = ContextCompat.getColor(applicationContext, R.color.background_dark_layout)
        }
        val darkColorBackground =
            ContextCompat.getColor(applicationContext, R.color.background_dark_imageview)
        // Masks uiMode to its night bits so other mode flags do not affect the comparison.
        val style = if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES)
            SystemBarStyle.dark(
                darkColorBackground
            )
            else SystemBarStyle.light(
                themeColor,
                darkColorBackground)
        enableEdgeToEdge(
            navigationBarStyle = style
            )
        // Observes the whole process lifecycle, not this activity; onDestroy removes the same
        // lazily created instance.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            appLifecycleListener
        )
        setTheme(R.style.AppTheme_Launcher)
        setContentView(binding.root)
        ViewCompat.requestApplyInsets(binding.root)

        val root: View = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Phones are locked to portrait; the resource flag allows rotation on larger screens
        if (!resources.getBoolean(2131034119)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Needs setContentView above to have run, since the NavHost lives in that layout.
        val navController = findNavController(R.id.nav_host_fragment)

        isRedoingDiet = intent?.getBooleanExtra("isRedoingDiet", false) ?: false
        AnalyticsLogger.log("mRedoDiet =", "MRedoDiet", isRedoingDiet)
        // Arriving from the FAQ auto sign-in path marks the summary flow as active before any
        // fragment reads it.
        if (shouldAutoSignIn) {
            onBoardingViewModel.summaryFlow.value = true
        }
        // Jumps straight to the objective screen, popping navigation_start inclusively so back
        // does not return to the start screen; only the non-redo path sets up billing for the
        // paywall.
        if (isRedoingDiet) {
            navController.navigate(R.id.objectiveFragment, bundleOf("isRedoingDiet" to isRedoingDiet),
                navOptions {
                    popUpTo(R.id.navigation_start) { inclusive = true }
                })
        } else {
            paywallViewModel.initializeWithDefaults(
                application,
                originScreen = BillingSetupParams.ONBOARDING
            )
        }
        // These branches are not exclusive: when several flags are set, each navigate runs in
        // order and the last one ends on top.
        if (isPaywallFlow == true) {
            val navOptions = navOptions {
                popUpTo(R.id.navigation_start) {
                    inclusive = true
                }
            }

            val bundle = bundleOf().apply {
                if (isForcingPaywall == true) {
                    putBoolean("ARGS_IS_FORCING_GO_TO_PAYWALL", true)
                }
            }
            navController.navigate(R.id.paywallFragment, bundle, navOptions)
            if (isPaywallFlow == true) {
                // The empty observer just keeps the LiveData active while this activity is
                // started, so whatever it loads on activation runs; the same holds for the
                // observers below.
                dietViewModel.dailyRecordByDate.observe(this) { }
            }
        }
        if (isCompleteFlow == true) {
            val navOptions = navOptions {
                popUpTo(R.id.navigation_start) {
                    inclusive = true
                }
            }
            val bundle = bundleOf()
            // A missing complete-data extra or a null onboardingLastData finishes the activity
            // instead of navigating.
            completeData?.let { data ->
                data.onboardingLastData?.let { lastData ->
                    if (!isSkipResetFlag) {
                        data.typeOfBuilMeal = null
                        data.mealData = null
                        data.suggestionType = null
                        data.onboardingLastData?.scaleData?.foodData?.items = arrayListOf()
                        data.typeOfBuilMeal = null
                    }
                    // Each nested level of the saved data is copied into its own view model field
                    // so the plan fragments can read it without walking the chain.
                    onBoardingViewModel.lastData = lastData
                    onBoardingViewModel.foodData = lastData.scaleData.foodData
                    onBoardingViewModel.scaleData = lastData.scaleData
                    onBoardingViewModel.cachedLanguage = lastData.scaleData.foodData.databaseLanguage
                    onBoardingViewModel.savedActivityData = lastData.scaleData.foodData.activityData
                    onBoardingViewModel.activityData = lastData.scaleData.foodData.activityData
                    onBoardingViewModel.personalData = lastData.scaleData.foodData.activityData.personalData
                    onBoardingViewModel.userData = lastData.scaleData.foodData.activityData.personalData.objectiveData
                    onBoardingViewModel.completeData = data
                    // Subscription state wins over the premium flag; with neither, the free plan
                    // screen is shown.
                    if (subscriptionState != null) {
                        navController.navigate(R.id.premiumFragment, bundle, navOptions)
                    } else if (isPremiumFlag) {
                        navController.navigate(R.id.changeThePlanFragment, bundle, navOptions)
                    } else {
                        navController.navigate(R.id.freePlanFragment, bundle, navOptions)
                    }
                } ?: finish()
            } ?: finish()
        }

        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val toolbar = binding.layoutSplash.toolbar
        // With edge-to-edge drawing, the toolbar takes the status-bar height as top padding; the
        // insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
            insets
        }
        lifecycleScope.launch {
            // collectLatest cancels handling of an older value when a new one arrives; only true
            // leaves, passing result code 2 to the caller.
            onBoardingViewModel.event.collectLatest { isPurchasedByWeb ->
                if (isPurchasedByWeb) {
                    val intentChangePlan = Intent(this@OnBoardingActivity, RecreatingFeedbackActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intentChangePlan)
                    setResult(2)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            onBoardingViewModel.flowInitilaze.collect {
                if (it) {
                    // Set to 1 before the migration activity starts, ahead of the result callback
                    // that calls navigateNext.
                    onBoardingViewModel.activityResultValue.set(1)
                    resultLauncher.launch(Intent(applicationContext, MigrationUsersActivity::class.java))
                }
            }
        }
        lifecycleScope.launch {
            onBoardingViewModel.showLoadingSpinner.collectLatest { isLoading ->
                binding.circularProgressBar.root.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
        Log.d("intentttt", intent.toString())
        Log.d("intentttt", intent.data?.scheme.toString())
        Log.d("intentttt", intent.extras?.keySet().toString())
        // Each extra key is logged; only the DeepLinkSingularLoginTokenResponse entry triggers the
        // sign-in path.
        intent.extras?.apply {
            keySet().forEach {
                Log.d("key", it.toString())
                if (it == "DeepLinkSingularLoginTokenResponse") {
                    val deepLinkSingularLoginTokenResponse = get(it) as DeepLinkSingularLoginTokenResponse
                    // Both uid and validUntil must be present; the !! operators below rely on this
                    // check.
                    if (deepLinkSingularLoginTokenResponse.uid != null &&
                        deepLinkSingularLoginTokenResponse.validUntil != null) {
                        // If auto sign-in is not allowed, only a toast is shown and nothing
                        // navigates.
                        if (sharedPreferences.canAutoSignIn()) {
                            sharedPreferences.setAutoSignIn(true)
                            val animator =
                                onBoardingViewModel.progressAnimator
                            // With no animator from the view model, nothing animates. Otherwise it
                            // repeats forever, each cycle lasting animationDuration, and the
                            // update listener casts each value to Int, so the animator must
                            // produce Int values.
                            animator?.apply {
                                val progressBar =
                                    binding.circularProgressBar.indicator as CircularProgressIndicator
                                duration = animationDuration
                                repeatCount = ObjectAnimator.INFINITE
                                addUpdateListener { progressAnimation ->
                                    val animatedValue = progressAnimation.animatedValue as Int
                                    progressBar.progress = animatedValue
                                }
                                start()
                            }
                            // navigateNext runs on every value the session LiveData emits while
                            // this activity is started.
                            onBoardingViewModel.loadOnBoardingSession(
                                    deepLinkSingularLoginTokenResponse.uid!!,
                                    deepLinkSingularLoginTokenResponse.validUntil!!
                                ).observe(
                                this@OnBoardingActivity
                            ) { navigateNext() }
                        } else {
                            Toast.makeText(this@OnBoardingActivity, this@OnBoardingActivity.getString(R.string.meals_error_add_meals_toast), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        // After 200 ms on the main thread, startApp sets the splash state.
        Handler(Looper.getMainLooper()).postDelayed(
            { startApp() },
            200
        )
        onBoardingViewModel.loadInitialState().observe(this) { }
        planViewModel._userLiveData.observe(this) { }
        onBoardingViewModel.userState.observe(this) { }
        // Each non-null splash value starts a fade from opaque to transparent lasting
        // animationDuration, delayed by delayDuration, so 300 ms then 500 ms.
        lifecycleScope.launch {
            onBoardingViewModel.loadSplashUseCase()
                .collectLatest { splash ->
                    if (splash != null) {
                        binding.layoutSplash.root.startAnimation(AlphaAnimation(1f, 0f).apply {
                            duration = animationDuration
                            startOffset = delayDuration
                        })
                    }
                }
        }
        lifecycleScope.launch {
            // flowOn moves only the upstream work to the IO dispatcher; the collector still runs
            // in lifecycleScope. True checks the connection, and false closes the loading spinner.
            onBoardingViewModel.observeIsSuccessfullyInsertDataStore()
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it) {
                        onBoardingViewModel.checkConnection()
                    } else {
                        onBoardingViewModel.openLoadingSpinner.set(false)
                    }
                }
        }

        // Taps on the splash back image within the animationDuration window are debounced into one
        // back action.
        ClickExtensions.setDebouncedClick(animationDuration, { onBackPressed() }, binding.layoutSplash.imageView4, this)
    }

    /** Starts the app proper: the splash over the first screen fades out. */
    private fun startApp() {
        onBoardingViewModel.splashState.value = true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first start, so session and
        // completion state are reloaded each time.
        onBoardingViewModel.loadSessionFlow()
        onBoardingViewModel.loadCompletionFlow()
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the process lifecycle stops calling this activity's
        // listener once it is gone.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleListener)
        super.onDestroy()
    }

}
