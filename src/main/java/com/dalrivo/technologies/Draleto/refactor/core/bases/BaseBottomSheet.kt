package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.content.Context
import android.content.DialogInterface
import app.di.AppComponent2
import dagger.hilt.internal.GeneratedComponentManager
import androidx.fragment.app.activityViewModels
import app.database.migrations.AppPreferences
import app.healthconnect2.LogEventTracker
import app.menu.MenuViewModel
import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import extensions.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import app.plan.PlanViewModel
import countries.CountryCodes

/**
 * Base of the app's bottom sheets: the injected helpers, the activity's shared view models, the
 * signed-in user and the current day, and the open/closed reports to the sheet state manager.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    @Inject
    lateinit var draletoAnalyticManager: LogEventTracker

    @Inject
    lateinit var bottomSheetStateManager: BottomSheetStateManager

    @Inject
    lateinit var draletoUtilsRefactor: SupportHelper

    @Inject
    @get:JvmName("sharedPreferencesValue")
    lateinit var sharedPreferences: AppPreferences

    /** The injected preferences under the getter name the sheets call. */
    fun getSharedPreferences(): AppPreferences = sharedPreferences

    /**
     * The text of a failure, as BaseFragment and BaseBottomSheetRounded give it: Failure subtypes
     * carry their own text, any other throwable falls back to its message ("null" when absent).
     * Sheets built on this base (TeamsInterestFragment's interest observer) call it.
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

    val mMenuSharedViewModels: MenuViewModel by activityViewModels()
    val mPlanViewmodel: PlanViewModel by activityViewModels()

    /** Null until the user has been loaded. */
    val mUserViewModel: User?
        get() = mMenuSharedViewModels.user.value

    /** Null until the day has been loaded. */
    val mCurrentDailyRecordViewModel: DailyRecord?
        get() = mPlanViewmodel.currentDailyRecord.value

    var mBottomSheetDialog: BottomSheetDialog? = null

    /** The sheet's behavior; the sheets set it from their design_bottom_sheet view once the dialog shows. */
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * The user's energy unit ("kj", lowercase) when set; without preferences the SIM country
     * decides, as in BaseFragment.
     */
    /** True when the user measures mass and volume in imperial units (oz); false without preferences. */
    fun isImperialVolumeMass(): Boolean = mUserViewModel?.isImperialMassVolume() ?: false

    fun isKJ(): Boolean {
        mUserViewModel?.preferences?.metricPreferences?.let {
            return it.energyUnit == "kj"
        }
        return CountryCodes.usesKilojoules(draletoUtilsRefactor.getSimCountryCode(requireContext()))
    }

    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun setupObservers()

    /**
     * Subclasses without a Hilt base of their own still get the injected members: on attach,
     * whatever is not set yet comes from the application's singleton component. The Hilt bases
     * set the same singletons again in their own inject().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (::draletoAnalyticManager.isInitialized && ::bottomSheetStateManager.isInitialized &&
            ::draletoUtilsRefactor.isInitialized && ::sharedPreferences.isInitialized
        ) return
        val component = (context.applicationContext as? GeneratedComponentManager<*>)
            ?.generatedComponent() as? AppComponent2 ?: return
        BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(this, component.createAnalyticsTracker())
        BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(this, component.bottomSheetStateManagerProvider.get())
        BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(this, component.draletoUtilsRefactorProvider.get())
        BaseBottomSheet_MembersInjector.injectSharedPreferences(this, component.sharedPreferencesProvider.get())
    }

    override fun onStart() {
        super.onStart()
        // The manager may not be injected yet.
        if (::bottomSheetStateManager.isInitialized) {
            bottomSheetStateManager.onBottomSheetOpened(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (::bottomSheetStateManager.isInitialized) {
            bottomSheetStateManager.onBottomSheetClosed(this)
        }
    }

    /**
     * Without the user or the current day the sheet closes itself and this is false; a dismiss
     * that throws also gives false.
     */
    fun isCoreDataAvailable(): Boolean {
        return try {
            if (mCurrentDailyRecordViewModel == null || mUserViewModel == null) {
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
     * Keeps [view] above the keyboard, as BaseBottomSheetRounded's version with its defaults: while
     * the keyboard shows, the bottom margin is the keyboard height plus [bottomMarginKeyboardOpen];
     * otherwise [bottomMarginKeyboardClosed] plus the navigation bar (margins in dp).
     */
    fun setViewWindowInsetsListenerIme(
        view: View,
        bottomMarginKeyboardOpen: Float,
        bottomMarginKeyboardClosed: Float
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = if (imeInsets.bottom > 0) {
                    imeInsets.bottom + bottomMarginKeyboardOpen.dpToPx()
                } else {
                    bottomMarginKeyboardClosed.dpToPx() + navigationBars.bottom
                }
            }
            insets
        }
    }

    /** The "premium" text drawable of a feature: locked for a user without premium, plain otherwise. */
    fun fetchIconPremiumToFunctionalitiesText(): Int {
        return mUserViewModel?.let {
            if (it.isPremium()) com.dalrivo.technologies.Draleto.R.drawable.select_view_to_premium_text
            else com.dalrivo.technologies.Draleto.R.drawable.select_view_to_premium_text_locked
        } ?: com.dalrivo.technologies.Draleto.R.drawable.select_view_to_premium_text
    }

    companion object {
        /** The failure callback used when a caller passes none. */
        @JvmStatic
        fun emptyFailureAction(): Any = Unit
    }
}
