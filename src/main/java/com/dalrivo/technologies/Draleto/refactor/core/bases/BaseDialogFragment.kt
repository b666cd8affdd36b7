/*
 * Base for the app's dialogs: it sizes the window, puts a drawable background on a transparent
 * window, makes the dialog non-cancelable, and exposes user, plan and unit preferences from
 * activity-scoped view models. onViewCreated records the screen size, and onStart then uses it to
 * set the window width, so that order of calls matters. Reading the user while the menu view model
 * holds none sends the app to SplashActivity and finishes the activity. The unit flags are lazy,
 * so they keep whatever they read on first access.
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.app.Dialog
import android.content.Context
import app.di.AppComponent2
import dagger.hilt.internal.GeneratedComponentManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.healthconnect2.LogEventTracker
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.support.SupportHelper
import countries.CountryCodes
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import kotlin.math.roundToInt
import kotlin.properties.Delegates

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set from the display metrics in onViewCreated; reading either one before that throws.
     */
    var mHeight: Int by Delegates.notNull()
    var mWidth: Int by Delegates.notNull()

    lateinit var draletoUtilsRefactor: SupportHelper

    /**
     * Each read with no user loaded starts SplashActivity and finishes the host activity, so a
     * null result means the screen is going away.
     */
    val mUserViewModel: User?
        get() {
            val user = mMenuSharedViewModels.userLiveData.value
            if (user == null) {
                startActivity(Intent(requireContext(), SplashActivity::class.java))
                activity?.finish()
                return null
            }
            return user
        }

    val mMenuSharedViewModels: MenuViewModel by activityViewModels()
    val mPlanViewmodel: PlanViewModel by activityViewModels()

    /**
     * True only when the stored mass/volume unit is "imperial". A missing user or missing
     * preferences gives false, and that value is cached for the fragment's life.
     */
    val isImperialVolumeMass by lazy {
        mUserViewModel?.preferences?.metricPreferences
            ?.massVolumeUnit == "imperial"
    }

    val isKJ by lazy {
        // Without metric preferences, the unit falls back to the SIM country, which needs
        // draletoUtilsRefactor to be set before first access.
        mUserViewModel?.preferences?.metricPreferences?.let { it.energyUnit == "kj" }
            ?: CountryCodes.usesKilojoules(draletoUtilsRefactor.getSimCountryCode(requireContext()))
    }

    /**
     * Null when the user or the metric preferences are missing.
     */
    val isCaloriesOrKj by lazy {
        mUserViewModel?.preferences?.metricPreferences?.fetchStringCalorieToShow(requireContext())
    }

    abstract fun setupViews()
    abstract fun setupListeners()
    abstract fun setupObservers()

    /**
     * Returns the litres string when isImperialVolumeMass is true and the millilitres string
     * otherwise.
     */
    fun getImperialMetricToShow() = if (isImperialVolumeMass) {
        requireContext().getString(R.string.l_u)
    } else requireContext().getString(R.string.ml_u)

    /**
     * Subclasses can call this before touching plan or user data. It dismisses the dialog and
     * returns false when the daily record or the user is missing, and any exception also yields
     * false.
     */
    fun isCoreDataAvailable(): Boolean {
        return try {
            if (mPlanViewmodel.dailyRecordByDate.value == null || mUserViewModel == null) {
                dismiss()
                return false
            }
            true
        } catch (e: Exception) {
            println(e)
            false
        }
    }

    /**
     * Subclasses without a Hilt base of their own still get the injected members: on attach,
     * whatever is not set yet comes from the application's singleton component. The Hilt bases
     * set the same singletons again in their own inject().
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (::draletoUtilsRefactor.isInitialized && ::draletoAnalyticManager.isInitialized) return
        // If the application is not a Hilt component holder, or its component is not
        // AppComponent2, both fields stay unset.
        val component = (context.applicationContext as? GeneratedComponentManager<*>)
            ?.generatedComponent() as? AppComponent2 ?: return
        BaseDialogFragment_MembersInjector.injectDraletoUtilsRefactor(this, component.draletoUtilsRefactorProvider.get())
        BaseDialogFragment_MembersInjector.injectDraletoAnalyticManager(this, component.createAnalyticsTracker())
    }

    override fun onStart() {
        super.onStart()
        try {
            val dialog: Dialog? = dialog
            // The width is 6.5/8 of the screen width: 1080 px gives 7020, and integer division by
            // 8 gives 877 px. The height wraps the content, and the catch covers mWidth not being
            // set yet.
            dialog?.window?.setLayout(
                (6.5 * mWidth).roundToInt() / 8, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } catch (e: Exception) {
            println(e)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayMetrics = resources.displayMetrics
        mWidth = displayMetrics.widthPixels
        mHeight = displayMetrics.heightPixels
        view.setBackground(
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_window)
        )
        // The window is made transparent so only the view's drawable shows behind the content.
        dialog?.window?.let { BaseUtils.setWindowBackgroundColor(Color.TRANSPARENT, it) }
        // Back presses and outside taps won't close the dialog, so subclasses must call dismiss
        // themselves.
        dialog?.setCancelable(false)
    }

    lateinit var draletoAnalyticManager: LogEventTracker

}
