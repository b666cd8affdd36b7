/*
 * Hosts a Compose settings screen inside a view-bound layout and reads shared state from
 * activity-scoped view models. When the view is created it checks two view models exposed by the
 * base class. If both are present, it records in profileViewModel's UI state whether the launching
 * intent asked to open the coach from this screen, then sets the Compose content. If either is
 * missing, it starts SplashActivity and builds no content.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.plan.PlanViewModel
import app.database.tab.DatabaseViewModel
import app.profile.callbacks.FamilyPlanViewModel
import app.profile.callbacks.FragmentOwner
import app.profile.callbacks.SettingsGoalComposable
import app.plan3.ExerciseSearchViewModel
import app.fasting.FastingViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.menu.MenuViewModel
import ui.configureplan.ConfigurationPlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import databinding.ExerciseSelectCoroutine
import account.AccountViewModel

class SettingsGoalCaloriesMacrosFragment() : FragmentOwner() {

    /**
     * activityViewModels scopes each instance to the host activity, so other fragments in that
     * activity see the same objects and any state written to them here.
     */
    private val userViewModel: PlanViewModel by activityViewModels()
    private val profileViewModel: FamilyPlanViewModel by activityViewModels()
    private val dailyRecordViewModel: ConfigurationPlanViewModel by activityViewModels()

    private val sessionViewModel: ProgressTrackerViewModel2 by activityViewModels()
    private val settingsViewModel: ExerciseSearchViewModel by activityViewModels()
    private val measurementViewModel: DatabaseViewModel by activityViewModels()
    private val pageViewModel: MenuViewModel by activityViewModels()
    private val goalViewModel: FastingViewModel by activityViewModels()
    private val themeViewModel: AccountViewModel by activityViewModels()

    // ViewBinding backed by top UI layout that hosts the Compose content.
    private var _binding: ExerciseSelectCoroutine? = null
    /**
     * Valid only between onCreateView and destruction of the view; reading it while _binding is
     * null throws NullPointerException.
     */
    private val binding get() = _binding!!




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ExerciseSelectCoroutine.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If either base-class getter returns null, setupViews is never called and the user is
        // sent to SplashActivity instead.
        if (getMUserViewModel() != null && getMCurrentDailyRecordViewModel() != null) {
            setupViews()
        }else{
            startActivity(Intent(requireContext(), SplashActivity::class.java))
        }
    }

    override fun setupViews() {
        // copy keeps every other field of the shared state. The flag is true only when the extra
        // exactly equals "goalAndCaloriesSettings"; a missing activity, intent or extra yields
        // null, which compares false.
        profileViewModel.uiState.value = profileViewModel.uiState.value.copy(
            openDraletoCoachFrom = activity?.intent?.getStringExtra(
                "FITI_COACH"
            )== "goalAndCaloriesSettings"
        )


        // The state is set before setContent, so the flag is already in place when the composable
        // first reads it.
        binding.composeView.setContent {
            SettingsGoalComposable(
                fragment = this
            )
        }

    }


    override fun setupListeners() {}

    override fun setupObservers() {}

}
