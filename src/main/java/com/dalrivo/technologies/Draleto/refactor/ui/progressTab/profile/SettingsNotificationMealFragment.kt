/*
 * Shows a Compose screen for meal notifications, fed by the host activity's shared view models and
 * the current day's meals, and keeps the alarm reminder in line with system permissions. The
 * lifecycle sets the order: onCreateView inflates the binding, then onViewCreated either opens
 * SplashActivity or calls setupViews, which needs that binding. setupViews stops before setting
 * any content if the day's record or its meal progress is missing. Each onResume checks both
 * permissions again, so a change made in system settings takes effect when the user returns.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import account.AccountViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import ui.configureplan.ConfigurationPlanViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelBinding
import app.plan3.ExerciseSearchViewModel
import fasting.FastingViewModel
import javax.inject.Inject
import app.menu.MenuViewModel
import notifications.NotificationViewModel
import app.plan.PlanViewModel
import app.profile.callbacks.FamilyPlanViewModel
import profile.HiltBaseBottomSheetComponent
import app.profile.callbacks.NotificationMealComposable
import app.nutrition.progress.ProgressTrackerViewModel2
import app.support.PermissionChecker

@AndroidEntryPoint
class SettingsNotificationMealFragment : HiltBaseBottomSheetComponent() {
    override fun setupListeners() {
    }

    override fun setupObservers() {
    }

    override fun setupViews() {

        // Built here only to reach planViewModel and the day's meals; the composable gets its own
        // instance below.
        val composeParams = createComposeParams()
        // Without a loaded daily record with meal progress the sheet stays empty. The list is read
        // once, so later changes to the record do not reach the composable through it.
        val mealsList = composeParams.planViewModel!!.dailyRecordByDate.value?.mealProgress?.meals ?: return

        binding!!.composeView.setContent {
            NotificationMealComposable(
                createComposeParams(),
                mealsList
            )
        }
    }

    /**
     * Scoped to the host activity, so these are the same instances other fragments of that
     * activity use; each is created on first access.
     */
    private val planViewModel: PlanViewModel by activityViewModels()
    private val userViewModel: FamilyPlanViewModel by activityViewModels()
    private val profileViewModel: ConfigurationPlanViewModel by activityViewModels()
    private val sessionViewModel : ProgressTrackerViewModel2 by activityViewModels()
    private val eventViewModel : ExerciseSearchViewModel by activityViewModels()
    private val goalViewModel: DatabaseViewModel by activityViewModels()
    private val mealViewModel : MenuViewModel by activityViewModels()
    private val progressViewModel : FastingViewModel by activityViewModels()
    private val dietViewModel : AccountViewModel by activityViewModels()
    private val settingsViewModel: NotificationViewModel by activityViewModels()

    /**
     * Hilt sets this when the fragment attaches, so it is ready before onResume reads it.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Null until onCreateView runs; setupViews dereferences it with !!, so it must run only after
     * inflation.
     */
    private var binding: ExerciseLevelBinding? = null

    /**
     * Returns a new bundle on each call; currentUser is read from the plan view model's user
     * repository at that moment.
     */
    fun createComposeParams(): ComposeParams {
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
        binding = ExerciseLevelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Checked on every resume because the user may change either permission in system settings
        // while away.
        val canScheduleAlarms = permissionsManager.canScheduleAlarms(context)
        val areNotificationsAllowed = permissionsManager.areNotificationsAllowed()

        val canAndAreAllowed = canScheduleAlarms && areNotificationsAllowed

        // With both permissions granted, re-arm a reminder that is pending a check; otherwise turn it off
        if (canAndAreAllowed) {

            val settingState = settingsViewModel.checkAlarmReminder.value

            // Only the exact value "check" re-arms the reminder. Example: "check" with both
            // permissions granted enables it and stores "true", so a later resume sees "true" and
            // does nothing.
            if (settingState == "check") {
                println("set checkAlarmReminder on resume")
                planViewModel.enableAlarmReminder()
                settingsViewModel.updateAlarmReminder("true")
            }

        } else {
            // Runs whatever the stored state is. Example: alarms allowed but notifications denied
            // gives false, so the reminder is turned off.
            planViewModel.disableAlarmReminder()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If core data is missing, setupViews is skipped, so the compose view gets no content and
        // SplashActivity is started instead.
        if (!isCoreDataAvailable()) {
            val intent = Intent(requireContext(), SplashActivity::class.java)
            startActivity(intent)
            return
        }

        setupViews()
    }
}
