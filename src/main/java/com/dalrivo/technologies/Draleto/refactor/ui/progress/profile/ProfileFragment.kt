/*
 * Hosts a profile and settings screen on a view binding, with a dozen view models shared with the
 * host activity. The lazy composeParams bundles those view models and the base fragment's helpers
 * for Compose content, and is built on first read. When the view is created, the user and the
 * selected date are merged into one LiveData that is stored on the plan view model and kept active
 * for the view's lifetime. Each resume forces a family plan refresh, and the base fragment's
 * listener, observer and view hooks are overridden here.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progress.profile

import account.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import ui.configureplan.ConfigurationPlanViewModel
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.NotificationsFragmentBinding
import app.profile.callbacks.FamilyPlanViewModel
import app.plan3.ExerciseSearchViewModel
import extensions.setVisible
import fasting.FastingViewModel
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import app.plan.PlanViewModel
import profile.BaseFragment
import app.nutrition.progress.ProgressTrackerViewModel2
import app.sync.lambdas.ObvaBexViewModel
import java.util.Date
import androidx.activity.result.contract.ActivityResultContracts

class ProfileFragment : BaseFragment() {

    private var _binding: NotificationsFragmentBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val menuViewModel: MenuViewModel by activityViewModels()
    val planViewModel: PlanViewModel by activityViewModels()
    val familyPlanViewModel: FamilyPlanViewModel by activityViewModels()
    private val configurationPlanViewModel: ConfigurationPlanViewModel by activityViewModels()
    private val progressTrackerViewModel: ProgressTrackerViewModel2 by activityViewModels()
    private val exerciseSearchViewModel: ExerciseSearchViewModel by activityViewModels()
    private val databaseViewModel: DatabaseViewModel by activityViewModels()
    /**
     * Resolves to the same instance as menuViewModel, since both are scoped to the host activity.
     */
    private val menuVM: MenuViewModel by activityViewModels()
    private val fastingViewModel: FastingViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()
    private val obvaBexViewModel: ObvaBexViewModel by activityViewModels()
    private val paywallViewModel: PaywallViewModel by activityViewModels()

    /**
     * Lazy, so the activity-scoped view models are resolved only on first access, after the
     * fragment is attached.
     */
    private val composeParams by lazy { buildComposeParams() }

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val firstLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val secondLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val thirdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    fun buildComposeParams(): ComposeParams =
        ComposeParams(
            owner = this,
            menuViewModel = menuVM,
            planViewModel = planViewModel,
            databaseViewModel = databaseViewModel,
            configurationPlanViewModel = configurationPlanViewModel,
            exerciseSearchViewModel = exerciseSearchViewModel,
            progressViewModel = progressTrackerViewModel,
            familyPlanViewModel = familyPlanViewModel,
            // The signed-in user as LiveData: the menu view model's (the plan view model has no user
            // holder with a LiveData of it).
            planLiveData = menuVM.userLiveData,
            fastingViewModel = fastingViewModel,
            supportHelper = draletoUtilsRefactor,
            analyticsTracker = draletoAnalyticManager,
            accountViewModel = accountViewModel,
            paywallViewModel = paywallViewModel
        )

    /**
     * Returns null when mUserViewModel is null, otherwise the result of its copy().
     */
    fun copyUser(): User? = mUserViewModel?.copy()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NotificationsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from an activity started by one of the
        // launchers, so the family plan is reloaded each time.
        familyPlanViewModel.refresh(force = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.includedHeader.loadingContainer.setVisible(false)

        // The view model outlives the view, so its expanded state is reset to collapsed on each
        // new view.
        familyPlanViewModel.setExpanded(false)

        // Combine the user and the selected date into one source
        val viewModel = planViewModel
        val userLiveData = menuViewModel.userLiveData
        // Sets the plan's current date to now on each view creation.
        viewModel.currentDate.value = Date()
        val combinedSource = MediatorLiveData<Pair<User?, Date?>>()
        // Each source pairs its new value with the latest value of the other, so a date D followed
        // by user U emits (null, D) and then (U, D), assuming the user had no value when D
        // arrived.
        combinedSource.addSource(viewModel.selectedDate.asLiveData()) { date ->
            combinedSource.value = userLiveData.value to date
        }
        combinedSource.addSource(userLiveData) { user ->
            combinedSource.value = user to viewModel.selectedDate.value
        }
        // Replaces any mediator stored by an earlier view, so the plan view model holds only the
        // latest one.
        viewModel.combinedDateSource = combinedSource

        val combinedDateSource = planViewModel.combinedDateSource
        if (combinedDateSource != null) {
            // A MediatorLiveData reads its sources only while it has an active observer, so this
            // empty observer keeps the pair updating for as long as the view lifecycle is started.
            combinedDateSource.observe(viewLifecycleOwner) { }
        }
    }

    override fun setupListeners() {
        with(binding) {
            settingsButton.setOnClickListener { }
            accountLayout.setOnClickListener { }
            settingsAddPhoto.setOnClickListener { }
            goalLayout.setOnClickListener { }
            deleteButton.setOnClickListener { }
            feedbackButton.setOnClickListener { }
            logoutButton.setOnClickListener { }
            languageLayout.setOnClickListener { }
            shareButton.setOnClickListener { }
            notificationsLayout.setOnClickListener { }
            privacyLayout.setOnClickListener { }
            helpLayout.setOnClickListener { }

            // Replaces the listener set on settingsButton above
            settingsButton.setOnClickListener { }
            unitsLayout.setOnClickListener { }
            dietLayout.setOnClickListener { }
            membersLayout.setOnClickListener { }
            planLayout.setOnClickListener { }
            backButton.setOnClickListener { }
            btnEditProfile.setOnClickListener { }
            btnMenuOnlyProfileMode.setOnClickListener { }
            avatarImage.setOnClickListener { }
        }
    }

    override fun setupObservers() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed,
        // while the fragment can live on.
        fastingViewModel.fastingLiveData.observe(viewLifecycleOwner) { }
        menuVM.openViewEvent.observe(viewLifecycleOwner) { }
    }

    override fun setupViews() {
        with(binding) {
            // Hides the default progress bar and shows the profile and configuration sections in
            // full-profile mode, with the menu-only button hidden.
            progressBarHolder.groupProgressBarDefault.setVisible(false)
            layoutProfile.setVisible(true)
            layoutConfiguration.setVisible(true)
            settingsAddPhoto.setVisible(true)
            btnEditProfile.setVisible(true)
            btnMenuOnlyProfileMode.setVisible(false)
            // The search field shows only when isPremium is exactly true, and stays hidden when
            // the user or the flag is null.
            edtSearch.setVisible(mUserViewModel?.isPremium == true)
        }
    }
}
