/*
 * Hosts SmartFeaturesComposable inside a view-bound layout. It sets no state and checks no
 * precondition first: onViewCreated sets the Compose content at once and passes this fragment to
 * the composable. The activity-scoped view models are shared with the host activity and its other
 * fragments.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.plan.PlanViewModel
import app.database.tab.DatabaseViewModel
import app.profile.callbacks.BaseSettingsFragment2
import app.profile.callbacks.FamilyPlanViewModel
import app.profile.callbacks.SmartFeaturesComposable
import app.plan3.ExerciseSearchViewModel
import app.fasting.FastingViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.menu.MenuViewModel
import app.sync.lambdas.ObvaBexViewModel
import ui.configureplan.ConfigurationPlanViewModel
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.databinding.SmartFeaturesBinding
import account.AccountViewModel

class SettingsMealPlanAndFoodsFragment : BaseSettingsFragment2() {

    private val userViewModel: PlanViewModel by activityViewModels()
    private val obvaBexViewModel: ObvaBexViewModel by activityViewModels()
    private val profileViewModel: FamilyPlanViewModel by activityViewModels()
    private val dailyRecordViewModel: ConfigurationPlanViewModel by activityViewModels()

    private val sessionViewModel: ProgressTrackerViewModel2 by activityViewModels()
    private val settingsViewModel: ExerciseSearchViewModel by activityViewModels()
    private val measurementViewModel: DatabaseViewModel by activityViewModels()
    private val pageViewModel: MenuViewModel by activityViewModels()
    private val paywallViewModel: PaywallViewModel by activityViewModels()
    private val goalViewModel: FastingViewModel by activityViewModels()
    private val themeViewModel: AccountViewModel by activityViewModels()


    private var _binding: SmartFeaturesBinding? = null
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
        _binding = SmartFeaturesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content is set on every view creation, so a recreated view builds a new composition.
        setupViews()


    }


    override fun setupViews() {
        // The composable receives the fragment itself, so it can reach the fragment and anything
        // the fragment exposes.
        binding.composeView.setContent {
            SmartFeaturesComposable(
                fragment = this
            )
        }
    }


    override fun setupListeners() {}

    override fun setupObservers() {}

}
