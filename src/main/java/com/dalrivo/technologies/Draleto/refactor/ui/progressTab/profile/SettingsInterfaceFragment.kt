/*
 * Shows a settings screen as a dialog with a full-screen theme, and its body is a Compose
 * composable. In onViewCreated it reads optional OpenDraletoCoachData from the host activity's
 * intent. It then replaces profileViewModel's UI state with a new ProfileUIState that holds that
 * data and a callback which asks the view model to show the coach, and finally sets the content.
 * Because the state is replaced rather than copied, every other field in the shared state goes
 * back to ProfileUIState defaults each time this view is created.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.plan.PlanViewModel
import app.database.tab.DatabaseViewModel
import app.profile.callbacks.BaseSettingsFragment
import app.profile.callbacks.FamilyPlanViewModel
import app.profile.callbacks.SettingsInterfaceComposable
import app.plan3.ExerciseSearchViewModel
import app.fasting.FastingViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import app.menu.MenuViewModel
import app.sync.lambdas.ObvaBexViewModel
import ui.configureplan.ConfigurationPlanViewModel
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.OpenDraletoCoachData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ProfileUIState
import com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
import account.AccountViewModel

class SettingsInterfaceFragment : BaseSettingsFragment() {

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

    private var _binding: ChooseLanguageBinding? = null
    /**
     * Valid only while the view exists; reading it while _binding is null throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog and its window are created.
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme_FullScreenDialog)


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChooseLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A detached fragment has no activity, so intent is null and no coach data is passed on.
        val intent = activity?.intent
        // Android 13+ offers the typed lookup; older versions need a safe cast
        val openDraletoCoachData = if (intent == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("openDraletoCoachData", OpenDraletoCoachData::class.java)
        } else {
            // Both branches give null when the extra is absent or holds another type, so
            // ProfileUIState gets a nullable value instead of failing.
            intent.getSerializableExtra("openDraletoCoachData") as? OpenDraletoCoachData
        }
        // This runs on every view creation, including recreation, and it resets all other fields
        // of the shared state to their defaults.
        profileViewModel.uiState.value = ProfileUIState(
            openDraletoCoachData = openDraletoCoachData,
            onClickCoachFromOtherView = { coachCallback() }
        )
        // Called after the state is set, so the composable starts out with the coach data and
        // callback.
        setupViews()
    }


    override fun setupListeners() {}

    override fun setupObservers() {}

    override fun setupViews() {

        binding.composeView.setContent {
            SettingsInterfaceComposable(
                fragment = this
            )
        }
    }

    /**
     * Looks up the activity-scoped profileViewModel on each call, so it always acts on the
     * instance shared with the host activity.
     */
    private val coachCallback: () -> Unit =
        { profileViewModel.showCoachForAnyPurposeFun() }
}
