/*
 * Hosts the plan-configuration screen in Compose. onCreateView checks that the layout contains
 * every expected view, keeps only the root, the ComposeView and four plain views in
 * CalendarBinding, and returns the root. onViewCreated first requires
 * mealPlanViewModel.dailyRecordByDate and settingsViewModel.authClient to hold values. If either
 * is null, it starts SplashActivity and finishes the current activity; otherwise it renders
 * ConfigureContent with four activity-scoped view models and two string arguments.
 * ConfigureContent gets two callbacks: one always closes this fragment through
 * parentFragmentManager, and the other shows the unsaved-changes alert when passed true and closes
 * the fragment when passed false.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import ui.configureplan.ConfigurationPlanViewModel
import configureplan.ConfigureContent
import configureplan.ConfigureInitializer
import configureplan.ConfigurePlanBaseFragment
import app.plan3.ExerciseSearchViewModel
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.support.SupportHelper
import androidx.activity.result.contract.ActivityResultContracts

class ConfigurePlanFragment : ConfigurePlanBaseFragment() {

    /**
     * Assigned only once every lookup in onCreateView succeeds; onViewCreated reads it with !!,
     * which relies on onCreateView having returned normally.
     */
    var binding: CalendarBinding? = null

    /**
     * lateinit, so reading it before anything assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var planConfigurator: SupportHelper

    /**
     * The four view models below are activity-scoped and shared with other fragments of the
     * activity, and onViewCreated passes all of them into ConfigureContent.
     */
    private val configurePlanViewModel: ConfigurationPlanViewModel by activityViewModels()

    private val profileViewModel: ExerciseSearchViewModel by activityViewModels()

    private val settingsViewModel: MenuViewModel by activityViewModels()

    private val mealPlanViewModel: PlanViewModel by activityViewModels()

    /**
     * Builds three lazy delegates around ConfigureInitializer with indices 0, 1 and 2; a Kotlin
     * lazy calls its initializer only on the first read of its value.
     */
    init {
        lazy(ConfigureInitializer(this, 0))
        lazy(ConfigureInitializer(this, 1))
        lazy(ConfigureInitializer(this, 2))
    }

    /**
     * Registered at construction, since registerForActivityResult must be called before the
     * fragment is started; an OK result calls setCloseApp.
     */
    private val filterLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                setCloseApp()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558693, container, false)
        // id is updated before each lookup, so the exception at the end reports the resource name
        // of the first view that was not found.
        var id = 2131362145
        // Binds the layout's views; a missing one ends in the exception below
        run {
            // Most lookups here only check that the view exists, and their results are dropped; a
            // null result leaves run and reaches the throw.
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362146
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362147
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362148
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362149
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362150
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362151
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362153
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362154
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362157
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131362685
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362704
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362712
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362720
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362742
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362754
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362779
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362785
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362866
            val composeView = ViewBindings.findChildViewById<View>(view, id) as ComposeView? ?: return@run
            id = 2131362932
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            // The root is cast here, between lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException before the remaining views are checked.
            val layout = view as ConstraintLayout
            id = 2131363778
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363791
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363800
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363803
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363804
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363805
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363808
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363810
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363811
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363812
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363813
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363814
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363815
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363816
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363817
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363822
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363971
            // The header is fetched as a plain View, and IncludedHeaderBinding.bind then checks
            // the included layout's own children; the binding it returns is not kept.
            val header = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            IncludedHeaderBinding.bind(header)
            id = 2131364143
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131364861
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131365504
            ViewBindings.findChildViewById(view, id) as SwitchCompat? ?: return@run
            id = 2131366214
            ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
            id = 2131366732
            // view3 to view6 are taken as plain Views, so any widget type passes, and only their
            // presence is required.
            val view3 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131366735
            val view4 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131366736
            val view5 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131366811
            val view6 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Only the root, composeView and the four plain views are stored, so the other checked
            // views are not reachable through binding.
            binding = CalendarBinding(layout, composeView, view3, view4, view5, view6)
            return layout
        }
        // Reached only after a lookup returned null, because a complete run returns layout from
        // inside the block.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either value is null, the screen is not built and the app starts again from
        // SplashActivity.
        if (mealPlanViewModel.dailyRecordByDate.value == null || settingsViewModel.authClient.value == null) {
            // startActivity runs before finish, so SplashActivity is launched before this activity
            // closes; activity?.finish does nothing if the fragment is detached.
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            activity?.finish()
        } else {
            (binding!!.composeView as ComposeView).setContent {
                // The arguments are read inside the composable, so they are read again on each
                // recomposition; a missing key passes null to ConfigureContent.
                val openedFrom = arguments?.getString(AppConstants.CONFIGURE_PLAN_OPENED_FROM)
                val fromLimitBy = arguments?.getString(AppConstants.CONFIGURE_PLAN_LIMITED_BY)
                // The first lambda closes this fragment directly, while the trailing lambda
                // decides between closing and the unsaved-changes alert.
                ConfigureContent(
                    { parentFragmentManager.closeFragment(this@ConfigurePlanFragment) },
                    configurePlanViewModel,
                    settingsViewModel,
                    profileViewModel,
                    mealPlanViewModel,
                    openedFrom,
                    fromLimitBy
                ) { showAlert->
                    if(showAlert){
                        // true means there are unsaved changes, so the alert is shown and the
                        // fragment stays open.
                        showAlerUnsaveChanges()
                    }else{
                        // false closes the fragment right away, the same as the first callback.
                        parentFragmentManager.closeFragment(this@ConfigurePlanFragment)
                    }
                }
            }
        }
    }

}
