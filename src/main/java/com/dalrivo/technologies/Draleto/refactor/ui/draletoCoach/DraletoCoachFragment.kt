package com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import coach.ChatFlowCollectorCoroutine
import coach.ChatNavigationFlowCollectorCoroutine
import coach.CoachFlowCollector
import coach.CoachFragmentBase
import coach.CoachMessagesCollector
import coach.CoachScreenContent
import coach.DraletoCoachViewModel
import coach.FoodDescriptionFlowCollectorCoroutine
import coach.RecipeFlowCollectorCoroutine
import coach.RepeatOnStartedLauncher
import coach.RequireLoadChatCollectorCoroutine
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import dagger.hilt.android.AndroidEntryPoint
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.DraletoCoachFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import paywall.PaywallViewModel
import app.plan.PlanViewModel
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import coach.chat.ui.CoachChatSource
import coach.chat.ui.SubSource
import androidx.activity.result.contract.ActivityResultContracts

@AndroidEntryPoint
class DraletoCoachFragment :
    CoachFragmentBase() {

    /**
     * Scoped to the activity, so this is the same coach view model the activity's onCreate used.
     */
    private val coachViewModel: DraletoCoachViewModel by activityViewModels()

    var pendingChatId: Long? = null

    @Inject
    lateinit var draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository


    private var binding: DraletoCoachFragmentBinding? = null

    private val chatViewModel: MenuViewModel by activityViewModels()

    private val profileViewModel: PaywallViewModel by activityViewModels()

    private val insightViewModel: PlanViewModel by activityViewModels()

    private val dietViewModel: DatabaseViewModel by activityViewModels()

    private val subscriptionViewModel: ProgressViewModel by activityViewModels()

    private val defaultParams by lazy { null }

    private val chatMessagesLazy by lazy { null }

    private val entrySource: CoachChatSource? by lazy { null }

    private val subSourceValue: SubSource? by lazy { null }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent and not attached. The fragment manager attaches the returned
        // root.
        binding = DraletoCoachFragmentBinding.inflate(LayoutInflater.from(requireContext()), null,false)
        println("FITIACAOCH onCreateView")
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("FITIACAOCH _onViewCreated")
        // Uses the same saved-state key as the activity.
        val processed = savedInstanceState?.getBoolean(DraletoCoachActivity.EXTRA_PROCESSED_KEY, false) ?: false

        // setupViews must run before setupObservers, because it assigns coachViewModel.source,
        // which setupObservers checks.
        setupViews()
        setupObservers()
    }

    override fun setupListeners() {

    }

    override fun setupObservers() {
        val fragmentManager = parentFragmentManager
        val context = requireContext()

        // The load-chat collector starts only for the "central" source. Every collector below runs
        // in the fragment's lifecycleScope and stops when the fragment is destroyed.
        if (coachViewModel.source == "central") lifecycleScope.launch { RequireLoadChatCollectorCoroutine(this@DraletoCoachFragment, coachViewModel).collect() }
        lifecycleScope.launch { FoodDescriptionFlowCollectorCoroutine(this@DraletoCoachFragment, coachViewModel).collect() }
        lifecycleScope.launch { RecipeFlowCollectorCoroutine(this@DraletoCoachFragment, coachViewModel).collect() }
        lifecycleScope.launch { ChatNavigationFlowCollectorCoroutine(this@DraletoCoachFragment, coachViewModel).collect() }

        lifecycleScope.launch { ChatFlowCollectorCoroutine(coachViewModel, fragmentManager, this@DraletoCoachFragment).collect() }
        lifecycleScope.launch { CoachFlowCollector(this@DraletoCoachFragment, coachViewModel).collect() }

        insightViewModel.toAddMealPlanItem.observe(viewLifecycleOwner) {
        }
        lifecycleScope.launch {
            CoachMessagesCollector(this@DraletoCoachFragment, fragmentManager, context, coachViewModel).collect()
        }

        lifecycleScope.launch {
            // The launcher receives the activity rather than the fragment.
            RepeatOnStartedLauncher(requireActivity(), coachViewModel).launch()
        }

    }

    override fun setupViews() {

        // Source and sub-source are only overwritten when present. Otherwise the shared view model
        // keeps its earlier values.
        entrySource?.let {
            coachViewModel.source = it.value
        }
        subSourceValue?.let {
            coachViewModel.subSource = it.value
        }




        dietViewModel.loadData()
        coachViewModel.viewModelScope.launch {
            coachViewModel.loadSuggestions()
        }

        coachViewModel.refreshChats()
        chatViewModel.trackEvent("coachChatOpen")

        val analyticsTracker = coachViewModel.analyticsTracker
        val source = entrySource?.value
        val subSource = subSourceValue?.value
        val bundle = Bundle()
        // Keys are added only when present, so coachChatOpen can be logged with an empty bundle.
        if (source != null) {
            bundle.putString("source", source)
        }
        if (subSource != null) {
            bundle.putString("subSource", subSource)
        }
        Log.d("LogEvent", " ======= logging coachChatOpen $bundle  ==========")
        analyticsTracker.eventLogger.logEvent(bundle, "coachChatOpen")

        val params = ComposeParams(this, chatViewModel, insightViewModel)
        // The !! needs onCreateView to have set binding first.
        val composeView = binding!!.composeView
        composeView.setContent {
            CoachScreenContent(
                this@DraletoCoachFragment,
                params
            )
        }
    }

}
