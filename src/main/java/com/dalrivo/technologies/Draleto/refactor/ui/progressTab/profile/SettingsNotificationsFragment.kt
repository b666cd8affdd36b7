/*
 * Shows the main reminders settings screen in Compose, using the host activity's shared view
 * models. onCreateView inflates the binding, and onViewCreated either starts SplashActivity or
 * calls setupViews, which sets mainScreenReminder as the content. Unlike the other reminder
 * screens, onResume here only switches the alarm reminder off when a permission is missing and
 * never re-enables it.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import app.sync.lambdas.ObvaBexViewModel
import app.plan.PlanViewModel
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.NpsOnboardingBinding
import app.support.PermissionChecker
import account.AccountViewModel
import ui.configureplan.ConfigurationPlanViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import profile.DateWheelListener
import app.profile.callbacks.FamilyPlanViewModel
import app.plan3.ExerciseSearchViewModel
import fasting.FastingViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.menu.MenuViewModel
import notifications.NotificationViewModel
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsNotificationsFragment : DateWheelListener() {

    override fun setupViews() {

        binding!!.composeView.setContent {
            // createComposeParams runs each time this lambda runs, so each run gets a new
            // parameter bundle.
            mainScreenReminder(
                createComposeParams()
            )
        }

    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
    }

    /**
     * Activity-scoped view models, shared with other fragments of the same host and created on
     * first access.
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
     * Hilt sets this on attach, so it is available when onResume runs.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Set in onCreateView; setupViews uses it with !!, so inflation must come first.
     */
    private var binding: NpsOnboardingBinding? = null

    /**
     * currentUser is read from the plan view model's user repository at call time.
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
        binding = NpsOnboardingBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // Checked again on every resume, since the user may have changed permissions outside the
        // app.
        val canScheduleAlarms = permissionsManager.canScheduleAlarms(context)
        val areNotificationsAllowed = permissionsManager.areNotificationsAllowed()

        val canAndAreAllowed = canScheduleAlarms && areNotificationsAllowed

        // Reminders cannot fire without both permissions
        if (!canAndAreAllowed) planViewModel.disableAlarmReminder()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If core data is missing, setupViews never runs, so the compose view stays empty while
        // SplashActivity is started.
        if (!isCoreDataAvailable()) {
            val intent = Intent(requireContext(), SplashActivity::class.java)
            startActivity(intent)
            return
        }

        setupViews()
    }
}
