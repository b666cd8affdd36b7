/*
 * Shows a Compose water reminder screen wired to the host activity's shared view models and keeps
 * the alarm reminder in line with system permissions. onCreateView inflates the binding, and
 * onViewCreated then either opens SplashActivity or calls setupViews, which puts
 * WaterReminderComposable into the compose view. The parameters handed to the composable come from
 * lazyHelper, which is built once and reused. onResume checks permissions again each time the
 * screen returns to the foreground.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import app.sync.lambdas.ObvaBexViewModel
import app.plan.PlanViewModel
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.PaywallFragmentBinding
import app.support.PermissionChecker
import ui.configureplan.ConfigurationPlanViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import profile.BarGrouping
import app.profile.callbacks.FamilyPlanViewModel
import app.plan3.ExerciseSearchViewModel
import fasting.FastingViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.menu.MenuViewModel
import notifications.NotificationViewModel
import account.AccountViewModel
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsNotificationWaterFragment : BarGrouping() {


    override fun setupViews() {

        // The content lambda can run again on recomposition; lazyHelper returns the same instance
        // each time.
        binding!!.composeView.setContent {
           WaterReminderComposable(
                lazyHelper
            )
        }

    }


    override fun setupListeners() {
    }

    override fun setupObservers() {

    }

    /**
     * Scoped to the activity, so state is shared with other fragments in the same host; each view
     * model is created on first access.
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
     * Hilt sets this when the fragment attaches, which is before onResume reads it.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Assigned in onCreateView; setupViews uses it with !!, so it must not run before inflation.
     */
    private var binding: PaywallFragmentBinding? = null

   override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaywallFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Both permissions are checked on each resume, since either may have been changed outside
        // the app.
        val canScheduleAlarms = permissionsManager.canScheduleAlarms(context)
        val areNotificationsAllowed = permissionsManager.areNotificationsAllowed()

        val canAndAreAllowed = canScheduleAlarms && areNotificationsAllowed

        // With both permissions granted, re-arm a reminder that is pending a check; otherwise turn it off
        if (canAndAreAllowed) {

            val settingState = settingsViewModel.checkAlarmReminder.value

            // Only "check" leads to enabling. The state then becomes "true", so the next resume
            // with permissions leaves it alone.
            if (settingState == "check") {
                println("set checkAlarmReminder on resume")
                planViewModel.enableAlarmReminder()
                settingsViewModel.updateAlarmReminder("true")
            }

        } else {
            // A missing permission turns the reminder off even when it was stored as "true".
            planViewModel.disableAlarmReminder()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without core data the compose view is never filled, and the user is sent to
        // SplashActivity.
        if (!isCoreDataAvailable()) {
            val intent = Intent(requireContext(), SplashActivity::class.java)
            startActivity(intent)
            return
        }

        setupViews()
    }

    /**
     * Created on first read, which happens inside the setContent lambda after the view exists, and
     * kept for the fragment's lifetime; currentUser here is mealViewModel.userLiveData.
     */
    val lazyHelper by lazy {
        ComposeParams(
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
            currentUser = mealViewModel.userLiveData,
            draletoAnalyticManager = draletoAnalyticManager,
            accountViewModel = dietViewModel,
            notificationViewModel = settingsViewModel
        )
    }


}
