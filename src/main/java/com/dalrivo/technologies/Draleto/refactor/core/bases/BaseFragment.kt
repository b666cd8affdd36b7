/*
 * Gives the app's fragments shared access to the hosting activity's plan and menu view models, the
 * injected support helper and event tracker, and readings of the current user such as energy,
 * length and mass units and premium icons. Subclasses supply setupViews, setupListeners and
 * setupObservers. When the user (or, in isCoreDataAvailableToInit, the current daily record) is
 * missing, the fragment goes back to the splash screen, either by navigation or by starting
 * SplashActivity. Window-inset helpers set margins for the system bars and the keyboard.
 * setupFailureObserver ties a view model's failure stream to an alert dialog and then hides the
 * loading indicators.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import app.healthconnect2.LogEventTracker
import android.content.Context
import android.content.Intent
import app.di.AppComponent2
import dagger.hilt.internal.GeneratedComponentManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelActivity
import extensions.convertDpToPx
import extensions.showAlertDialog
import extensions.showLoading
import extensions.showProgressBar
import javax.inject.Inject
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.database.migrations.AppPreferences
import countries.CountryCodes
import app.support.SupportHelper

abstract class BaseFragment : Hilt_BaseFragment() {

    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun setupObservers()

    /**
     * activityViewModels scopes the instance to the hosting activity, so every fragment in one
     * activity shares the same PlanViewModel. The JvmName renames the generated getter so it does
     * not clash on the JVM with the explicit getMPlanViewmodel below.
     */
    @get:JvmName("mPlanViewmodelValue")
    val mPlanViewmodel : PlanViewModel by activityViewModels()

    @get:JvmName("mMenuSharedViewModelsValue")
    val mMenuSharedViewModels : MenuViewModel by activityViewModels()

    /**
     * Read from the menu view model's user LiveData on each access, so it is null until the user
     * has loaded and can differ between two calls.
     */
    @get:JvmName("mUserViewModelValue")
    val mUserViewModel : User?
        get() = mMenuSharedViewModels.user.value

    /**
     * Resolved on first use from the plan view model's user repository. That first access needs
     * the fragment attached, because activityViewModels cannot be reached before attach.
     */
    @get:JvmName("mSharedPreferencesValue")
    val mSharedPreferences : AppPreferences by lazy { readSharedPreferences(this) }

    /**
     * Set by injection or by the onAttach fallback; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var draletoUtilsRefactor : SupportHelper

    @Inject
    @get:JvmName("draletoAnalyticsManagerValue")
    lateinit var draletoAnalyticsManager: LogEventTracker

    /** The members above under the getter names Kotlin and Java callers use. */
    fun getMPlanViewmodel(): PlanViewModel = mPlanViewmodel
    fun getMMenuSharedViewModels(): MenuViewModel = mMenuSharedViewModels
    fun getMUserViewModel(): User? = mUserViewModel
    fun getMSharedPreferences(): AppPreferences = mSharedPreferences
    fun getDraletoAnalyticsManager(): LogEventTracker = draletoAnalyticsManager

    /** The same preferences and shared view model under the names the onboarding and tutorial screens use. */
    val sharedPreferences : AppPreferences
        get() = mSharedPreferences

    val menuSharedViewModels : MenuViewModel
        get() = mMenuSharedViewModels

    /** The injected tracker under the name the bottom sheets' subclasses use. */
    val draletoAnalyticManager : LogEventTracker
        get() = draletoAnalyticsManager

    /**
     * Null until the menu view model has a team value.
     */
    val mTeamViewModel : Team?
        get() = mMenuSharedViewModels.team.value

    /**
     * Falls back to a new empty list when there is no value, so callers can iterate without a null
     * check. Anything added to that fallback list is not kept.
     */
    val mForbiddenKeywords : ArrayList<String>
        get() = mMenuSharedViewModels.forbiddenKeywords.value ?: arrayListOf()

    /**
     * isCoreDataAvailableToInit treats a null day here as missing core data.
     */
    val mCurrentDailyRecordViewModelUpdated : DailyRecord?
        get() = mPlanViewmodel.currentDailyRecord.value

    /** The same day under the name the bottom sheets use. */
    val mCurrentDailyRecordViewModel : DailyRecord?
        get() = mCurrentDailyRecordViewModelUpdated

    /**
     * The user's metric preference decides when present. Without it, the SIM country decides: "kJ"
     * when CountryCodes.usesKilojoules returns true, otherwise "kcal". For example, with no user
     * loaded and a kilojoule country, the result is "kJ". The fallback path calls requireContext,
     * so it throws while the fragment is detached.
     */
    val mKcalToShow : String
        get() {
            val metricPreferences: MetricPreferences? = mUserViewModel?.preferences?.metricPreferences
            metricPreferences?.fetchUnitOfCalorieToShow()?.let {
                return it
            }
            val isImperial: Boolean =
                CountryCodes.usesKilojoules(draletoUtilsRefactor.getSimCountryCode(requireContext()))
            if (isImperial) {
                return "kJ"
            }
            return "kcal"
        }

    /**
     * setupFailureObserver's default dialog: a Spanish generic error text, the app logo and
     * "Entiendo" as the button label. It is built once per fragment instance.
     */
    val defaultAlertDialog = AlertDialobOject(
        "",
        "Lo sentimiento ha ocurrido un error, vuelvalo intentar más tarde",
        R.drawable.logo_draleto,
        "Entiendo",
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        true,
        false,
        false,
        null,
        null,
        false
    )

    /**
     * Returns true only when both the user and the current daily record are present. Otherwise it
     * redirects away and returns false, so a caller should stop initializing on false.
     */
    fun isCoreDataAvailableToInit(): Boolean {
        try{
            if (mUserViewModel == null
                || mCurrentDailyRecordViewModelUpdated == null
            ) {
                // Hosts of type ProfilePlanActivity or ExerciseLevelActivity start SplashActivity
                // by intent; any other host navigates with the global splash action.
                when (activity) {
                    is ProfilePlanActivity -> {
                        startActivity(Intent(requireContext(), SplashActivity::class.java))
                    }
                    is ExerciseLevelActivity -> {
                        startActivity(Intent(requireContext(), SplashActivity::class.java))
                    }
                    else -> {
                        findNavController().navigate(R.id.action_global_splashFragment)
                    }
                }
                return false
            } else {
                return true
            }
        } catch (e : Exception){
            e.printStackTrace()

            findNavController().navigate(R.id.action_global_splashFragment)
            return false

        }

    }

    /**
     * FeatureFailure supplies failureMessage and the other listed Failure types supply
     * customMessage. Any other Throwable yields message.toString(), which is the text "null" when
     * the throwable has no message.
     */
    fun getFailureMessage(failure : Throwable) : String {

        return when(failure){
            is Failure.GooglePlayServicesError -> failure.customMessage
            is Failure.AuthentifationError -> failure.customMessage
            is Failure.QonversionError -> failure.customMessage
            is Failure.ErrorWithMessage -> failure.customMessage
            is Failure.UnknownError -> failure.customMessage
            is Failure.FirebaseError -> failure.customMessage
            is Failure.RoomDatabaseError -> failure.customMessage
            is Failure.DataNotFound -> failure.customMessage
            is Failure.FeatureFailure -> failure.failureMessage
            is Failure.HealthConnectError -> failure.customMessage
            else -> failure.message.toString()
        }

    }

    /**
     * A premium user and a user not yet loaded both get the colored premium icon; only a loaded
     * non-premium user gets the lock.
     */
    fun fetchIconPremiumToFunctionalities() : Int {
        mUserViewModel?.let {
            return if (it.isPremium) {
                R.drawable.premiun_icon_color
            } else{
                R.drawable.lock
            }
        } ?: run {
            return R.drawable.premiun_icon_color
        }
    }

    /**
     * Same rule as fetchIconPremiumToFunctionalities, with the text badge and the gray lock.
     */
    fun fetchIconPremiumToFunctionalitiesText() : Int {
        mUserViewModel?.let {
            return if (it.isPremium) {
                R.drawable.premium_text
            } else{
                R.drawable.gray_lock
            }
        } ?: run {
            return R.drawable.premium_text
        }
    }

    /**
     * Null whenever the user or their metric preferences are missing; the label text itself comes
     * from MetricPreferences.
     */
    fun isCaloriesOrKj() : String? {
        mUserViewModel?.preferences?.metricPreferences?.let {
            return it.fetchStringCalorieToShow(requireContext())
        }
        return null
    }

    /**
     * With preferences loaded, only an energyUnit of exactly "kj" (lower case) counts. Without
     * them, the SIM country decides, as in mKcalToShow.
     */
    fun isKJ() : Boolean {
        mUserViewModel?.preferences?.metricPreferences?.let {
            return it.energyUnit == "kj"
        }
        return CountryCodes.usesKilojoules(
            draletoUtilsRefactor.getSimCountryCode(requireContext())
        )
    }

    /**
     * Defaults to metric length when the user or preferences are missing.
     */
    fun isImperialLenghtMeasure() : Boolean {
        mUserViewModel?.preferences?.metricPreferences?.let {
            return it.isImperialLength
        }
        return false
    }

    /**
     * When any link in the null-propagating chain is missing, null is compared with "imperial",
     * which gives false.
     */
    fun isImperialMassVolume() : Boolean {
        return mUserViewModel?.preferences?.metricPreferences?.massVolumeUnit == "imperial"
    }

    /** Same as isImperialMassVolume: true when the user weighs and measures volume in imperial units. */
    fun isImperialVolumeMass() : Boolean = isImperialMassVolume()

    /**
     * Returns the same result as isImperialMassVolume in every case.
     */
    fun isLbs() : Boolean {
        mUserViewModel?.preferences?.metricPreferences?.let {
            return it.massVolumeUnit == "imperial"
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The return below only ends this method, so a subclass override that calls super
            // still runs its own code after the navigation.
            if (mUserViewModel == null) {
                if (findNavController().currentDestination?.id.toString() !=
                    R.id.action_global_splashFragment.toString()
                ) {
                    findNavController().navigate(R.id.action_global_splashFragment)
                    return
                }
            }


        } catch (e: Exception){
            // Exceptions, for example when no NavController is available, are printed and
            // swallowed so that view creation carries on.
            println(e)
        }

    }

    /**
     * Subclasses without a Hilt base of their own still get the injected members: on attach,
     * whatever is not set yet comes from the application's singleton component. The Hilt bases
     * set the same singletons again in their own inject().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection is skipped only when both fields are already set; if just one is set, both are
        // assigned again.
        if (::draletoUtilsRefactor.isInitialized && ::draletoAnalyticsManager.isInitialized) return
        // When the application is not a component manager, or its component is not AppComponent2,
        // the method returns and leaves the fields unset.
        val component = (context.applicationContext as? GeneratedComponentManager<*>)
            ?.generatedComponent() as? AppComponent2 ?: return
        BaseFragment_MembersInjector.injectDraletoUtilsRefactor(this, component.draletoUtilsRefactorProvider.get())
        BaseFragment_MembersInjector.injectDraletoAnalyticsManager(this, component.createAnalyticsTracker())
    }

    /**
     * Hides the action bar on every resume. The cast throws if the host is not an
     * AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    /**
     * Sets the view's top margin to the system bar top inset. The insets are consumed, so child
     * views do not receive them.
     */
    fun setRootViewWindowInsetsListenerTopEdge(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            applyTopEdgeInsets(v, windowInsets)
        }
    }

    /**
     * Sets the bottom margin to the system bar bottom inset, and consumes the insets like the
     * top-edge variant.
     */
    fun setRootViewWindowInsetsListenerBottomEdge(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            applyBottomEdgeInsets(v, windowInsets)
        }
    }

    /** The same inset handling called on the view itself. */
    fun View.setViewWindowInsetsListenerIme(
        bottomMarginKeyboardOpen: Float,
        bottomMarginKeyboardClosed: Float,
        scrollView: ScrollView? = null
    ) = setViewWindowInsetsListenerIme(this, bottomMarginKeyboardOpen, bottomMarginKeyboardClosed, scrollView)

    /**
     * The insets listener sets the bottom margin from the keyboard and navigation bar heights. The
     * animation callback slides the view while the keyboard animates. startBottom and endBottom
     * are shared by both callbacks and are separate for each call.
     */
    fun setViewWindowInsetsListenerIme(
        view: View,
        bottomMarginKeyboardOpen: Float,
        bottomMarginKeyboardClosed: Float,
        scrollView: ScrollView? = null
    ) {
        // onPrepare records the view's bottom before the keyboard layout change, and onStart
        // records it after the change.
        var startBottom = 0
        var endBottom = 0

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            applyImeInsets(
                bottomMarginKeyboardOpen,
                bottomMarginKeyboardClosed,
                v,
                windowInsets
            )
        }

        // DISPATCH_MODE_STOP keeps the animation from being dispatched to the view's children.
        ViewCompat.setWindowInsetsAnimationCallback(view, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
            override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                startBottom = view.bottom
                println("startBottom " + startBottom)
            }

            override fun onStart(animation: WindowInsetsAnimationCompat, bounds: WindowInsetsAnimationCompat.BoundsCompat): WindowInsetsAnimationCompat.BoundsCompat {
                endBottom = view.bottom
                println("endBottom " + endBottom)
                return bounds
            }

            // Only the keyboard animation is used. Worked example: startBottom 1800 and endBottom
            // 1000 give diff 800, so translationY is 800 at fraction 0, which draws the view at
            // its old position, 400 at fraction 0.5, and 0 at the end.
            override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                val imeAnimation = runningAnimations.find { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
                imeAnimation?.let {
                    val diff = startBottom - endBottom
                    println("diff " + diff)
                    view.translationY = (1 - it.interpolatedFraction) * diff
                    println("endBottom " + view.translationY)

                    // post defers the scroll to a later pass of the main loop, and it runs on
                    // every progress frame while the keyboard moves.
                    scrollView?.apply {
                        post {
                            scrollViewToBottom(this, view)  // Aquí se llama a la función
                        }
                    }

                }
                // The insets pass through unchanged; only translationY is altered here.
                return insets
            }
        })
    }

    /**
     * viewModel is cast to BaseViewModel, which throws for any other type. Observing with
     * viewLifecycleOwner requires the view to exist, so call this from onViewCreated or later.
     */
    fun <T> setupFailureObserver(
        viewModel : T,
        alertDialobOject: AlertDialobOject = defaultAlertDialog,
        failureBlock: (Throwable?) -> Unit = { handleSetupFailure(this, viewModel, alertDialobOject, it) }
    ) {
        (viewModel as BaseViewModel).failureLiveData.observe(viewLifecycleOwner, failureBlock)
    }

    /** Ends the hosting screen with RESULT_OK (the flow it ran is done). */
    fun setCloseApp() {
        activity?.setResult(android.app.Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * The intent is built with requireContext before finish, then OnBoardingActivity starts with
     * the isRedoingDiet extra.
     */
    fun initOnBoardingAgain(isRedoDiet: Boolean) {
        val intent = Intent(requireContext(), OnBoardingActivity::class.java)
        intent.putExtra("isRedoingDiet", isRedoDiet)
        activity?.finish()
        startActivity(intent)
    }

    companion object {

        /**
         * setupFailureObserver's default failure block under the name the merged lambda
         * (app.lambdas.LambdaDispatcher kind 16) calls: handleSetupFailure.
         */
        fun handleRequestError(fragment: BaseFragment, viewModel: Any?, alertDialobOject: AlertDialobOject, error: Throwable?) =
            handleSetupFailure(fragment, viewModel, alertDialobOject, error)

        /**
         * Used only by the lazy mSharedPreferences initializer.
         */
        private fun readSharedPreferences(fragment: BaseFragment) : AppPreferences {
            return fragment.mPlanViewmodel.userRepository.preferences
        }

        private fun applyTopEdgeInsets(
            view: View,
            windowInsets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())

            val insetsBtttomNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            println("insetsBtttomNavigation edge top" + insetsBtttomNavigation)
            println("insetsSystemBars edge top" + insetsSystemBars)

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insetsSystemBars.top
            }
            return WindowInsetsCompat.CONSUMED
        }

        private fun applyBottomEdgeInsets(
            view: View,
            windowInsets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())

            val insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.ime())

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insetsSystemBars.bottom
            }
            return WindowInsetsCompat.CONSUMED
        }

        /**
         * Keyboard open example: ime bottom 900 and navigation bar 48, with convertDpToPx giving
         * 48 for the open margin, gives finalmargin 0 and a bottom margin of 900. Keyboard closed:
         * ime bottom 0, so the margin is the converted closed value alone.
         */
        private fun applyImeInsets(
            bottomMarginKeyboardOpen: Float,
            bottomMarginKeyboardClosed: Float,
            view: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val insetsBtttomNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            println("insetsBtttomNavigation view " + insetsBtttomNavigation)
            println("insetsSystemBars view " + insetsSystemBars)

            // With the keyboard open the navigation bar height is subtracted from the open margin
            val finalmargin = if (insetsBtttomNavigation.bottom > 0) {
                convertDpToPx(bottomMarginKeyboardOpen) - insets.bottom
            } else {
                convertDpToPx(bottomMarginKeyboardClosed)
            }

            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insetsBtttomNavigation.bottom + finalmargin
            }
            return WindowInsetsCompat.CONSUMED
        }

        /**
         * Scrolls to the root view's bottom coordinate, used here as the scroll y.
         */
        private fun scrollViewToBottom(scrollView: ScrollView, rootView: View) {
            scrollView.smoothScrollTo(0, rootView.bottom)
        }

        /**
         * The dialog appears only for a non-null throwable. Loading and the progress bar are
         * hidden, and the failure observer is deactivated, in every case, including a null
         * emission.
         */
        private fun handleSetupFailure(
            fragment: BaseFragment,
            viewModel: Any?,
            alertDialobOject: AlertDialobOject,
            it: Throwable?
        ) {
            it?.let {
                println(it)
                alertDialobOject.let {
                    fragment.showAlertDialog(it)
                }
            }
            fragment.showLoading(false)
            fragment.showProgressBar(false)
            (viewModel as BaseViewModel).deactivateFailureObserver()
        }
    }


}
