/*
 * Shows a Compose reminder screen for body measurements, built on the host activity's shared view
 * models, and keeps the alarm reminder in line with system permissions. Control follows the
 * fragment lifecycle: onCreateView inflates the binding, and onViewCreated either starts
 * SplashActivity or calls setupViews to set BodyMeasurementReminderComposable as the content.
 * onResume checks the alarm and notification permissions again, re-arming a reminder marked
 * "check" or switching it off when either permission is missing.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import app.sync.lambdas.ObvaBexViewModel
import app.plan.PlanViewModel
import app.database.tab.DatabaseViewModel
import databinding.ExerciseSelectCoroutine
import app.support.PermissionChecker
import account.AccountViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import profile.ClickListener
import app.profile.callbacks.FamilyPlanViewModel
import app.plan3.ExerciseSearchViewModel
import fasting.FastingViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.menu.MenuViewModel
import notifications.NotificationViewModel
import paywall.PaywallViewModel
import ui.configureplan.ConfigurationPlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsNotificationWeightAndZalreTecFragment : ClickListener() {
    override fun setupListeners() {
    }

    override fun setupObservers() {
    }

    override fun setupViews() {



        binding!!.composeView.setContent {
            // The content lambda calls createComposeParams each time it runs, so each run gets a
            // new parameter bundle.
            BodyMeasurementReminderComposable(createComposeParams())
        }

    }


    /**
     * Activity-scoped, so these view models live as long as the host activity and are shared with
     * its other fragments.
     */
    private val planViewModel: PlanViewModel by activityViewModels()
    private val obvaBexViewModel: ObvaBexViewModel by activityViewModels()
    private val userViewModel: FamilyPlanViewModel by activityViewModels()
    private val profileViewModel: ConfigurationPlanViewModel by activityViewModels()
    private val sessionViewModel : ProgressTrackerViewModel2 by activityViewModels()
    private val eventViewModel : ExerciseSearchViewModel by activityViewModels()
    private val goalViewModel: DatabaseViewModel by activityViewModels()
    private val mealViewModel : MenuViewModel by activityViewModels()
    private val paywallViewModel : PaywallViewModel by activityViewModels()
    private val progressViewModel : FastingViewModel by activityViewModels()
    private val dietViewModel : AccountViewModel by activityViewModels()
    private val settingsViewModel: NotificationViewModel by activityViewModels()

    /**
     * Hilt sets this when the fragment attaches, before onResume needs it.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Null until onCreateView; setupViews relies on it with !!.
     */
    private var binding: ExerciseSelectCoroutine? = null

    /**
     * currentUser is read from the plan view model's user repository each time this runs.
     */
    private fun createComposeParams(): ComposeParams {
        return ComposeParams(
            this,
            mealViewModel,
            planViewModel,
            goalViewModel,
            profileViewModel,
            eventViewModel,
            sessionViewModel,
            draletoUtilsRefactor,
            userViewModel,
            progressViewModel,
            currentUser = planViewModel.dataSource.userRepository.currentUser,
            draletoAnalyticManager = draletoAnalyticManager,
            accountViewModel = dietViewModel,
            notificationViewModel = settingsViewModel
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExerciseSelectCoroutine.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Checked on every resume, because permissions can be granted or revoked in system
        // settings while the screen is in the background.
        val canScheduleAlarms = permissionsManager.canScheduleAlarms(context)
        val areNotificationsAllowed = permissionsManager.areNotificationsAllowed()

        val canAndAreAllowed = canScheduleAlarms && areNotificationsAllowed

        // With both permissions granted, re-arm a reminder that is pending a check; otherwise turn it off
        if (canAndAreAllowed) {

            val settingState = settingsViewModel.checkAlarmReminder.value

            // Example: the stored state is "check" and both permissions are granted, so the
            // reminder is enabled and the state becomes "true". Any other value skips this step.
            if (settingState == "check") {
                println("set checkAlarmReminder on resume")
                planViewModel.enableAlarmReminder()
                settingsViewModel.updateAlarmReminder("true")
            }

        } else {
            // Example: notifications denied but alarms allowed gives false, so the reminder is
            // turned off.
            planViewModel.disableAlarmReminder()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning early leaves the compose view empty and opens SplashActivity.
        if (!isCoreDataAvailable()) {
            val intent = Intent(requireContext(), SplashActivity::class.java)
            startActivity(intent)
            return
        }

        setupViews()
    }


}
