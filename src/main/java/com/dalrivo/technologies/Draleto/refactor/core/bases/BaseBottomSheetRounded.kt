/*
 * Serves as the abstract base for the app's rounded bottom-sheet dialogs. It builds an
 * edge-to-edge BottomSheetDialog, fills its injected helpers on attach, and reports opening and
 * closing to the injected state manager. It reads the shared user and daily record from
 * activity-scoped view models, and those reads double as a guard: a null value inside certain host
 * activities starts SplashActivity and finishes the host. Unit flags derive lazily from the user's
 * metric preferences, and several helpers move a view's bottom margin or translation as the
 * keyboard and system bars change. Subclasses supply setupViews, setupListeners and
 * setupObservers, and can route a view model's failures to an alert dialog.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import app.healthconnect2.LogEventTracker
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import app.di.AppComponent2
import dagger.hilt.internal.GeneratedComponentManager
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import app.tasks.failure.CrashReporter
import app.database.tab.DatabaseViewModel
import utils.ViewUtils.showAlertDialog
import extensions.dpToPx
import javax.inject.Inject
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.database.migrations.AppPreferences
import app.support.SupportHelper
import androidx.navigation.fragment.NavHostFragment
import countries.CountryCodes
import androidx.core.view.WindowCompat
import views.findViewInActivity

/**
 * BottomSheet base con manejo de:
 * - Teclado
 * - Observers
 * - Navegación
 */
abstract class BaseBottomSheetRounded : BottomSheetDialogFragment() {

    /**
     * Set by field injection or, failing that, in onAttach from the application component; the
     * JvmName keeps the property getter from clashing on the JVM with the explicit
     * getDraletoAnalyticManager() below.
     */
    @Inject
    @get:JvmName("draletoAnalyticManagerValue")
    lateinit var draletoAnalyticManager: LogEventTracker

    /**
     * Told in onStart and onDismiss; both calls check isInitialized first, so a sheet shown
     * without injection skips the notification instead of throwing.
     */
    @Inject
    lateinit var bottomSheetStateManager: BottomSheetStateManager

    /**
     * Supplies the SIM country code that decides the energy unit when the user has no metric
     * preferences.
     */
    @Inject
    lateinit var draletoUtilsRefactor: SupportHelper

    /**
     * Filled in onAttach together with the other three injected members.
     */
    @Inject
    lateinit var sharedPreferences: AppPreferences

    /**
     * Not assigned in this class; a subclass must set it before reading it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Scoped to the host activity, so every sheet and fragment of that activity shares this
     * instance and its userLiveData.
     */
    val mMenuSharedViewModels: MenuViewModel by activityViewModels()
    /**
     * Activity-scoped like the menu view model; its dailyRecordByDate feeds
     * getMCurrentDailyRecordViewModel and isCoreDataAvailable, and the JvmName avoids a clash with
     * getMPlanViewmodel().
     */
    @get:JvmName("mPlanViewmodelValue")
    val mPlanViewmodel: PlanViewModel by activityViewModels()

    /** The members above and below under the getter names the sheets call. */
    fun getMPlanViewmodel(): PlanViewModel = mPlanViewmodel
    fun getDraletoAnalyticManager(): LogEventTracker = draletoAnalyticManager

    /** getMUserViewModel() as a property, with the same redirect to the splash screen when null. */
    @get:JvmName("mUserViewModelValue")
    val mUserViewModel: User?
        get() = getMUserViewModel()

    /** getMCurrentDailyRecordViewModel() as a property, with the same redirect when null. */
    @get:JvmName("mCurrentDailyRecordViewModelValue")
    val mCurrentDailyRecordViewModel: DailyRecord?
        get() = getMCurrentDailyRecordViewModel()

    /**
     * Computed once on first read and cached for the fragment's life, so a later change of
     * preferences is not seen; requireContext() makes a first read before attach throw
     * IllegalStateException, and a missing user or preferences yields null.
     */
    val isCaloriesOrKj: String? by lazy {
        getMUserViewModel()?.preferences?.metricPreferences
            ?.fetchStringCalorieToShow(requireContext())
    }
    /**
     * Uses the preference's unit string when one is present; otherwise the elvis branch asks
     * CountryCodes about the SIM country, and both outcomes of that check give "kJ".
     */
    val kcalToShow: String by lazy {
        getMUserViewModel()?.preferences?.metricPreferences
            ?.fetchUnitOfCalorieToShow() ?: if (CountryCodes.usesKilojoules(
                draletoUtilsRefactor.getSimCountryCode(requireContext())
            )
        ) "kJ" else "kJ"
    }

    /**
     * True only when energyUnit is exactly "kj" (case-sensitive, so "kJ" gives false); with
     * preferences present any other value is false without consulting the country, and only a
     * missing user or preferences falls back to the SIM country.
     */
    @get:JvmName("isKJValue")
    val isKJ: Boolean by lazy {
        getMUserViewModel()?.preferences?.metricPreferences?.let {
            it.energyUnit == "kj"
        } ?: CountryCodes.usesKilojoules(draletoUtilsRefactor.getSimCountryCode(requireContext()))
    }
    /**
     * Same expression as isCaloriesOrKj but with its own lazy cache, so the two are computed
     * independently on their first reads.
     */
    val caloriesOrKj: String? by lazy {
        getMUserViewModel()?.preferences?.metricPreferences
            ?.fetchStringCalorieToShow(requireContext())
    }
    /**
     * A missing user or preferences makes the null-safe chain compare null with "imperial", which
     * gives false, so metric is the default; isLbsToShow picks its format from this flag.
     */
    @get:JvmName("isImperialVolumeMassValue")
    val isImperialVolumeMass: Boolean by lazy {
        getMUserViewModel()?.preferences?.metricPreferences?.massVolumeUnit == "imperial"
    }

    /** Callers that ask isKJ() / isImperialVolumeMass() get the same flags as the properties. */
    fun isKJ(): Boolean = isKJ
    fun isImperialVolumeMass(): Boolean = isImperialVolumeMass

    /**
     * Not assigned in this class; it stays null unless a subclass stores a dialog in it.
     */
    var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Starts true before any layout pass; observeKeyboardVisibility overwrites it on every global
     * layout of the observed root.
     */
    var isKeyboardShowing = true

    /**
     * Returns an anonymous BottomSheetDialog subclass so the edge-to-edge setup can run in
     * onAttachedToWindow, when the dialog's window and the Material sheet views exist; theme is
     * the fragment's current theme resource.
     */
    @SuppressLint("GestureBackNavigation")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object :
            BottomSheetDialog(requireContext(), theme) {

            override fun onAttachedToWindow() {
                super.onAttachedToWindow()

                // Letting the window draw behind the system bars is what makes the inset listeners
                // below receive the real status and navigation bar sizes.
                window?.let { window ->
                    WindowCompat.setDecorFitsSystemWindows(window, false)

                }
                // design_bottom_sheet is the Material library's sheet container; if it is not
                // found the padding setup is skipped.
                findViewById<View?>(R.id.design_bottom_sheet)?.let { bottomSheet ->

                    bottomSheet.fitsSystemWindows = false

                    // Top padding takes the system bars' top inset so content clears the status
                    // bar, while bottom padding is forced to 0, leaving the bottom to the margin
                    // helpers below; a 72 px top inset gives top padding 72 with left and right
                    // unchanged.
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { v, insets ->
                        val bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                        )
                        v.setPadding(
                            v.paddingLeft,
                            bars.top,
                            v.paddingRight,
                            0
                        )
                        // Returned unconsumed so child views still receive the same insets.
                        insets
                    }


                }
                // The Material container is also kept from fitting system windows, so it applies
                // no system-window padding of its own on top of the sheet's.
                findViewById<View?>(com.google.android.material.R.id.container)?.apply {
                    fitsSystemWindows = false
                }
            }
        }
    }


    /**
     * The manager is told only after the superclass has finished its dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // El gestor puede no estar inyectado todavía
        if (::bottomSheetStateManager.isInitialized) {
            bottomSheetStateManager.onBottomSheetClosed(this)
        }
    }

    /**
     * Subclasses without a Hilt base of their own still get the injected members: on attach,
     * whatever is not set yet comes from the application's singleton component. The Hilt bases
     * set the same singletons again in their own inject().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection is all or nothing: if every one of the four members is set nothing changes,
        // but if even one is missing all four are assigned again below.
        if (::draletoAnalyticManager.isInitialized && ::bottomSheetStateManager.isInitialized &&
            ::draletoUtilsRefactor.isInitialized && ::sharedPreferences.isInitialized
        ) return
        // Only an application context that is a Hilt component manager with an AppComponent2
        // component leads to injection; otherwise the members stay unset, which onStart and
        // onDismiss tolerate through their isInitialized checks.
        val component = (context.applicationContext as? GeneratedComponentManager<*>)
            ?.generatedComponent() as? AppComponent2 ?: return
        // Each call overwrites the field, including members that were already set.
        BaseBottomSheetRounded_MembersInjector.injectDraletoAnalyticManager(this, component.createAnalyticsTracker())
        BaseBottomSheetRounded_MembersInjector.injectBottomSheetStateManager(this, component.bottomSheetStateManagerProvider.get())
        BaseBottomSheetRounded_MembersInjector.injectDraletoUtilsRefactor(this, component.draletoUtilsRefactorProvider.get())
        BaseBottomSheetRounded_MembersInjector.injectSharedPreferences(this, component.sharedPreferencesProvider.get())
    }

    /**
     * Runs each time the sheet becomes started, so the manager can hear onBottomSheetOpened
     * several times for one instance, for example when the app returns from the background.
     */
    override fun onStart() {
        super.onStart()
        if (::bottomSheetStateManager.isInitialized) {
            bottomSheetStateManager.onBottomSheetOpened(this)
        }
    }


    /**
     * Once the view exists, the user check runs so a sheet over MenuActivity with missing data
     * sends navigation back to the splash destination.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_DraletoFirst_BottomSheetDialog)

        validateIfUserIsNullInMenuActivity()
    }

    /**
     * Acts only when the host's simple class name is "MenuActivity" and a bottom_nav view is found
     * in it; then a null user or daily record, while the current destination is not
     * fragmentSplash, navigates to fragmentSplash. Any exception, such as findNavController
     * finding no controller, is printed and swallowed.
     */
    private fun validateIfUserIsNullInMenuActivity() {

        try {
            println(activity?.javaClass?.simpleName)
            println("MenuActivity")
            if (activity?.javaClass?.simpleName == "MenuActivity" && activity?.let {
                    findViewInActivity(it, R.id.bottom_nav)
                } != null
            ) {
                // Ids are compared as strings, which matches int comparison, and a null
                // destination becomes "null" and so counts as not splash; getMUserViewModel here
                // already starts SplashActivity for MenuActivity when it returns null, so both
                // redirects can run, and a null user skips the daily-record read.
                if ((getMUserViewModel() == null || getMCurrentDailyRecordViewModel() == null) && NavHostFragment.findNavController(
                        this
                    ).currentDestination?.id.toString() != R.id.fragmentSplash.toString()
                ) {
                    NavHostFragment.findNavController(this)
                        .navigate(R.id.fragmentSplash, null, null)
                }
            }
        } catch (e: Exception) {
            println(e)
        }

    }

    /**
     * Premium users get the unlocked crown and others the locked one; with no user it returns the
     * unlocked crown, so a missing user is shown like a premium one.
     */
    fun fetchIconPremiumToFunctionalities(): Int {
        return getMUserViewModel()?.let {
            if (it.isPremium()) R.drawable.ic_crown_premium else R.drawable.ic_crown_premium__locked
        } ?: R.drawable.ic_crown_premium
    }

    /**
     * Same choice for the text drawable: a premium or missing user gives
     * select_view_to_premium_text, a non-premium user the _locked variant.
     */
    fun fetchIconPremiumToFunctionalitiesText(): Int {
        return getMUserViewModel()?.let {
            if (it.isPremium()) R.drawable.select_view_to_premium_text else R.drawable.select_view_to_premium_text_locked
        } ?: R.drawable.select_view_to_premium_text

    }

    /**
     * Each listed Failure type returns its customMessage and FeatureFailure its failureMessage;
     * any other Throwable falls back to message.toString(), which is the text "null" when the
     * throwable has no message.
     */
    fun getFailureMessage(failure: Throwable): String {
        return when (failure) {
            is Failure.GooglePlayServicesError -> failure.customMessage
            is Failure.AuthentifationError -> failure.customMessage
            is Failure.QonversionError -> failure.customMessage
            is Failure.ErrorWithMessage -> failure.customMessage
            is Failure.UnknownError -> failure.customMessage
            is Failure.FirebaseError -> failure.customMessage
            is Failure.RoomDatabaseError -> failure.customMessage
            is Failure.DataNotFound -> failure.customMessage
            is Failure.FeatureFailure -> failure.failureMessage
            else -> failure.message.toString()
        }
    }

    /**
     * Returns dailyRecordByDate's current value unchanged; a null inside MenuActivity or
     * CheckInsActivity also starts SplashActivity and finishes the host, yet null is still
     * returned, so callers must handle it. requireContext() throws if the fragment is detached
     * when that redirect runs.
     */
    fun getMCurrentDailyRecordViewModel(): DailyRecord? {
        return mPlanViewmodel.dailyRecordByDate.value.also {
            if (it == null) {
                if (activity?.javaClass?.simpleName == "MenuActivity" || activity?.javaClass?.simpleName == "CheckInsActivity") {

                    startActivity(Intent(requireContext(), SplashActivity::class.java))
                    activity?.finish()
                }

            }
        }
    }

    /**
     * Same pattern for userLiveData, with CompareFoodActivity added to the redirect list; every
     * helper and lazy flag here reads the user through this method, so even a first read of a unit
     * flag with no user can trigger the redirect.
     */
    fun getMUserViewModel(): User? {
        return mMenuSharedViewModels.userLiveData.value.also {
            if (it == null) {
                if (activity?.javaClass?.simpleName == "MenuActivity" || activity?.javaClass?.simpleName == "CheckInsActivity" || activity?.javaClass?.simpleName == "CompareFoodActivity") {

                    startActivity(Intent(requireContext(), SplashActivity::class.java))
                    activity?.finish()
                }

            }
        }
    }

    /**
     * Reads dailyRecordByDate directly, so a missing record dismisses without the splash redirect,
     * while a missing user goes through getMUserViewModel and may redirect too; either null
     * dismisses the sheet and returns false, and any exception is printed and reported as false.
     */
    fun isCoreDataAvailable(): Boolean {
        return try {
            if (mPlanViewmodel.dailyRecordByDate.value == null || getMUserViewModel() == null) {
                dismiss()
                false
            } else {
                true
            }
        } catch (e : Exception){
            println(e)
            false
        }

    }

    /**
     * Like isCoreDataAvailable but checks only the user: null dismisses and returns false, and an
     * exception is printed and returns false.
     */
    fun isUserDataAvailable(): Boolean {
        return try {
            if (getMUserViewModel() == null) {
                dismiss()
                false
            } else {
                true
            }
        } catch (e: Exception) {
            println(e)
            false
        }
    }

    /**
     * This class never calls these three; each subclass invokes them itself in whatever order it
     * needs.
     */
    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun setupObservers()

    /**
     * Devuelve las unidades de medida en función de las unidades elegidas por el usuario
     * @return String -> lbs_format o kg_format
     * */
    fun isLbsToShow(): String {
        return if (isImperialVolumeMass) getString(R.string.lbs_format) else getString(R.string.kg_format)
    }

    /**
     * The listener is never removed, so it reports on every layout pass of root's tree for the
     * tree's lifetime, not only when visibility changes.
     */
    fun observeKeyboardVisibility(root: View, onKeyboardVisibilityChanged: (Boolean, Int) -> Unit) {

        root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                val screenHeight = root.height
                // Example: root height 2000 and visible frame bottom 1200 give 800, above 2000 ×
                // 0.15 = 300, so open; a bottom of 1950 gives 50, so closed.
                val keypadHeight = screenHeight - rect.bottom

                val isVisible = keypadHeight > screenHeight * 0.15
                if (isVisible) {
                    isKeyboardShowing = true
                    onKeyboardVisibilityChanged(true, keypadHeight)

                } else {
                    isKeyboardShowing = false
                    onKeyboardVisibilityChanged(false, keypadHeight)
                }

            }
        })
    }

    /**
     * currentFragment is not used; updateLayoutParams casts the view's layout params to
     * MarginLayoutParams, so a view whose params are of another type makes it throw.
     */
    fun setInsets(view: View, currentFragment: Fragment) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            // Aplica la altura del teclado como margen inferior de la vista
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = imeInsets.bottom
            }
            insets // Permite que los hijos sigan recibiendo WindowInsets
        }
    }

    /**
     * startBottom and endBottom are captured locals shared by the three callbacks: onPrepare
     * stores the bottom before the keyboard layout, onStart the bottom after it, and onProgress
     * offsets the view by their difference times the remaining fraction. Example: 1800 and 1000
     * give 800, so 600 at fraction 0.25 and 0 at the end, sliding the view from its old spot to
     * its new one. DISPATCH_MODE_STOP keeps the callback from reaching child views.
     */
    fun setInsetsWithAnimation(view: View) {
        var startBottom = 0f
        var endBottom = 0f
        ViewCompat.setWindowInsetsAnimationCallback(
            view,
            object : WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
            ) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    startBottom = view.bottom.toFloat()
                    println("startBottom "+startBottom)
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // Only an animation that includes the IME type moves the view; other inset
                    // animations return the insets untouched.
                    val imeAnimations = runningAnimations.find {
                        it.typeMask and WindowInsetsCompat.Type.ime() != 0
                    } ?: return insets

                    println("diff "+(startBottom - endBottom))
                    view.translationY =
                        ((startBottom - endBottom)* (1 - imeAnimations.interpolatedFraction))

                    return insets
                }

                override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat
                ): WindowInsetsAnimationCompat.BoundsCompat {
                    endBottom = view.bottom.toFloat()
                    println("endBottom "+endBottom)

                    return bounds
                }

            })

    }

    /** The same inset handling called on the view itself; the sheet scrolls on its own, so [scrollView] is not moved. */
    fun View.setViewWindowInsetsListenerIme(
        bottomMarginKeyboardOpen: Float,
        bottomMarginKeyboardClosed: Float,
        scrollView: View? = null
    ) = setViewWindowInsetsListenerIme(this, bottomMarginKeyboardOpen, bottomMarginKeyboardClosed)

    /**
     * Installs an inset listener that sets the bottom margin from the IME and navigation bar
     * insets, plus the same IME translation animation as setInsetsWithAnimation; both margins are
     * given in dp and go through dpToPx. Example: if dpToPx gives 24 open and 48 closed, an IME
     * inset of 900 with restBottomNavigatorHeight 150 yields 774; with the keyboard closed and a
     * 63 px navigation bar it yields 111, or 48 when restNavigatorHeight is non-null.
     */
    fun setViewWindowInsetsListenerIme(
        view: View,
        bottomMarginKeyboardOpen: Float,
        bottomMarginKeyboardClosed: Float,
        applyImeInsets: Boolean = true,
        isEnabled: Boolean = true,
        restBottomNavigatorHeight: Int? = null,
        restNavigatorHeight: Int? = null,
        isAndroid10: Boolean = false,
        onNavigatorValue: (Double) -> Unit = {},
        onKeyboardHeight: (Double) -> Unit = {},
        onKeyboardOpened: (Boolean) -> Unit = {}
    ) {
        var startBottom = 0f
        var endBottom = 0f
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (!isEnabled) {
                WindowInsetsCompat.CONSUMED
            }
            val insetsSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val insetsNavigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            println("insetsBtttomNavigation view $imeInsets")
            println("insetsSystemBars view $insetsSystemBars")
            // Both callbacks get raw pixel values on every inset dispatch, with or without a
            // keyboard.
            onNavigatorValue(insetsNavigationBars.bottom.toDouble())
            onKeyboardHeight(imeInsets.bottom.toDouble())


            // A nonzero IME bottom inset is the only sign used that the keyboard is open.
            val defaultBottomMargin =
                if (imeInsets.bottom > 0) bottomMarginKeyboardOpen.dpToPx()
                else bottomMarginKeyboardClosed.dpToPx()

            if (imeInsets.bottom > 0) {
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if (applyImeInsets) {
                        imeInsets.bottom + defaultBottomMargin - (restBottomNavigatorHeight
                            ?: 0)
                    } else {
                        defaultBottomMargin
                    }
                }
                // Called on every dispatch, so listeners hear true repeatedly while the keyboard
                // stays open.
                onKeyboardOpened(true)

            } else {
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if (applyImeInsets) {
                        // Only whether restNavigatorHeight is null matters here; its value is
                        // never used.
                        defaultBottomMargin + (if (restNavigatorHeight == null) insetsNavigationBars.bottom else 0)
                    } else {
                        defaultBottomMargin
                    }
                }
                onKeyboardOpened(false)

            }

            // En Android 10 se consumen los insets; si no, se devuelven sin cambios
            if (isAndroid10) WindowInsetsCompat.CONSUMED else insets
        }

        // The animation state lives in startBottom and endBottom above; the inset listener does
        // not read them.
        ViewCompat.setWindowInsetsAnimationCallback(
            view,
            object : WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
            ) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    startBottom = view.bottom.toFloat()
                    println("startBottom " + startBottom)
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    val imeAnimations = runningAnimations.find {
                        it.typeMask and WindowInsetsCompat.Type.ime() != 0
                    } ?: return insets

                    println("diff " + (startBottom - endBottom))
                    view.translationY =
                        ((startBottom - endBottom) * (1 - imeAnimations.interpolatedFraction))
                    println("endBottom " + view.translationY)

                    return insets
                }

                override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat
                ): WindowInsetsAnimationCompat.BoundsCompat {
                    endBottom = view.bottom.toFloat()
                    println("endBottom " + endBottom)

                    return bounds
                }

            })
    }

    /**
     * Applies the same margin rules and callbacks as setViewWindowInsetsListenerIme but adds no
     * animation callback, so the margin changes in one step, and it has no isAndroid10 choice.
     */
    fun setViewWindowInsetsListenerImeAndroid10(
        view: View,
        bottomMarginKeyboardOpen: Float,
        bottomMarginKeyboardClosed: Float,
        applyImeInsets: Boolean = true,
        isEnabled: Boolean = true,
        restBottomNavigatorHeight: Int? = null,
        restNavigatorHeight: Int? = null,
        onNavigatorValue: (Double) -> Unit = {},
        onKeyboardHeight: (Double) -> Unit = {},
        onKeyboardOpened: (Boolean) -> Unit = {}
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            if (!isEnabled) {
                WindowInsetsCompat.CONSUMED
            }
            val insetsSystemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val insetsNavigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            println("insetsBtttomNavigation view $imeInsets")
            println("insetsSystemBars view $insetsSystemBars")
            onNavigatorValue(insetsNavigationBars.bottom.toDouble())
            onKeyboardHeight(imeInsets.bottom.toDouble())


            val defaultBottomMargin =
                if (imeInsets.bottom > 0) bottomMarginKeyboardOpen.dpToPx()
                else bottomMarginKeyboardClosed.dpToPx()

            if (imeInsets.bottom > 0) {
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if (applyImeInsets) {
                        imeInsets.bottom + defaultBottomMargin - (restBottomNavigatorHeight
                            ?: 0)
                    } else {
                        defaultBottomMargin
                    }
                }
                onKeyboardOpened(true)

            } else {
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if (applyImeInsets) {
                        defaultBottomMargin + (if (restNavigatorHeight == null) insetsNavigationBars.bottom else 0)
                    } else {
                        defaultBottomMargin
                    }
                }
                onKeyboardOpened(false)

            }
            // Devuelve los insets sin consumirlos para no romper el flujo normal
            insets
        }

    }


    /**
     * viewModel is cast to BaseViewModel unchecked, so another type throws ClassCastException, and
     * viewLifecycleOwner throws if no view exists. block runs on every emission, null failures
     * included; a non-null failure from a DatabaseViewModel is also recorded with CrashReporter
     * before the alert shows its message, and deactivateFailureObserver runs after every emission.
     */
    fun <T> setupFailureObserver(viewModel: T, block: () -> Unit = {}) {
        (viewModel as BaseViewModel).failureLiveData.observe(viewLifecycleOwner) { failure ->
            block()
            failure?.let {
                if (viewModel is DatabaseViewModel) {
                   CrashReporter.getInstance().recordException(it)
                }
                showAlertDialog(
                    this,
                    AlertDialobOject(
                        title = "Ha ocurrido un problema",
                        message = getFailureMessage(it),
                        positiveButtonText = "Entiendo"
                    ),
                    true
                )
            }
            (viewModel as BaseViewModel).deactivateFailureObserver()
        }
    }

    companion object {
        /** setupFailureObserver's default block: does nothing (app.providers.SwitchSupplier case 18). */
        @JvmStatic
        fun emptyFailureAction(): Any = Unit

        // The default callbacks of setViewWindowInsetsListenerIme and its Android 10 variant
        // (onNavigatorValue, onKeyboardHeight, onKeyboardOpened): they take the value and do
        // nothing with it.
        @JvmStatic
        fun ignoreNavigatorValue(value: Double) = Unit

        @JvmStatic
        fun ignoreKeyboardHeight(value: Double) = Unit

        @JvmStatic
        fun ignoreKeyboardOpened(opened: Boolean) = Unit

        @JvmStatic
        fun ignoreNavigatorValueAndroid10(value: Double) = Unit

        @JvmStatic
        fun ignoreKeyboardHeightAndroid10(value: Double) = Unit

        @JvmStatic
        fun ignoreKeyboardOpenedAndroid10(opened: Boolean) = Unit
    }
}
