/*
 * Hosts the coach chat inside a fragment and shares the activity-scoped CoachChatViewModel and the
 * other view models with its host activity. onCreateView inflates the binding. onViewCreated then
 * calls setupViews, which copies the entry source and sub-source into the view model, starts data
 * loads, logs the coachChatOpen event and attaches the compose screen, and afterwards
 * setupObservers, which launches the flow collectors in lifecycleScope. The binding is cleared in
 * onDestroyView, so it is valid only between those two view callbacks. The collector functions are
 * passed the fragment itself.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.currentComposer
import coach.chatFlowCollectorCoroutine
import coach.chatNavigationFlowCollectorCoroutine
import coach.collectCoachEvents
import coach.CoachFragmentBase
import coach.CoachMessagesCollector
import coach.CoachScreenContent
import coach.CoachChatViewModel
import coach.foodDescriptionFlowCollectorCoroutine
import coach.recipeFlowCollectorCoroutine
import coach.RepeatOnStartedLauncher
import coach.requireLoadChatCollectorCoroutine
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
import app.nutrition.progress.ProgressTrackerViewModel
import coach.chat.ui.CoachChatSource
import coach.chat.ui.SubSource
import coach.chat.ui.ChatUiState
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import androidx.activity.result.contract.ActivityResultContracts

@AndroidEntryPoint
class DraletoCoachFragment :
    CoachFragmentBase() {

    /**
     * Scoped to the host activity's ViewModelStore, so it survives recreation of this fragment.
     */
    val coachViewModel: CoachChatViewModel by activityViewModels()

    /**
     * While it is non-null, coachChatCheck returns false.
     */
    var pendingChatId: Long? = null

    /**
     * The coach's loading spinner; the chat flow collector (SwitchingFlowCollector, mode 19) shows
     * it while a reply is pending and dismisses it when attached. One instance per fragment.
     */
    val loadingDialog: app.dialogs.SpinnerDialogFragment by lazy { app.dialogs.SpinnerDialogFragment.newInstance() }

    @Inject
    lateinit var draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository


    /**
     * Null outside the span from onCreateView to onDestroyView; setupViews dereferences it with
     * !!, so it must run only while the view exists.
     */
    var binding: DraletoCoachFragmentBinding? = null

    private val chatViewModel: MenuViewModel by activityViewModels()

    private val profileViewModel: PaywallViewModel by activityViewModels()

    private val insightViewModel: PlanViewModel by activityViewModels()

    val dietViewModel: DatabaseViewModel by activityViewModels()

    private val subscriptionViewModel: ProgressTrackerViewModel by activityViewModels()

    // Names CoachActionHandler uses for the activity-scoped view models above (same instances):
    // the check-in actions reopen progressTrackerViewModel's check-in dialog, the premium-chat action
    // reads the user from userViewModel (UserViewModel is MenuViewModel) and sends its paywall event
    // through paywallViewModel.
    val progressTrackerViewModel: ProgressTrackerViewModel get() = subscriptionViewModel
    val paywallViewModel: PaywallViewModel get() = profileViewModel
    val userViewModel: MenuViewModel get() = chatViewModel

    private val defaultParams by lazy { null }

    /**
     * coachChatCheck returns true only when this yields a non-null request.
     */
    val chatMessagesLazy: Lazy<CreateChatAndReplyRequest?> = lazy { null }

    /**
     * When this is null, setupViews leaves the view model's source unchanged and omits the key
     * from the analytics bundle; subSourceValue works the same way.
     */
    private val entrySource: CoachChatSource? by lazy { null }

    private val subSourceValue: SubSource? by lazy { null }

    /**
     * Registered as a field initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with a null parent and attachToRoot set to false; the fragment manager attaches
        // the returned root.
        binding = DraletoCoachFragmentBinding.inflate(LayoutInflater.from(requireContext()), null,false)
        println("FITIACAOCH onCreateView")
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("FITIACAOCH _onViewCreated")
        val processed = savedInstanceState?.getBoolean(DraletoCoachActivity.EXTRA_PROCESSED_KEY, false) ?: false

        // This order matters, because setupViews may set coachViewModel.source, which
        // setupObservers then compares with "central".
        setupViews()
        setupObservers()
    }

    /** A chat state is handed back to the caller only while no chat id is pending and a request was passed in. */
    fun coachChatCheck(state: ChatUiState): Boolean = pendingChatId == null && chatMessagesLazy.value != null

    override fun setupListeners() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupObservers() {
        // Captured once and handed to both the chat collector and the messages collector.
        val fragmentManager = parentFragmentManager
        val context = requireContext()

        // The load-chat collector starts only when the source is "central", for example after
        // entrySource copied that value in setupViews.
        if (coachViewModel.source == "central") lifecycleScope.launch(block = requireLoadChatCollectorCoroutine(this))
        // Each collector runs in its own coroutine in the fragment's lifecycleScope, so they are
        // cancelled when the fragment is destroyed, not when only its view is.
        lifecycleScope.launch(block = foodDescriptionFlowCollectorCoroutine(this))
        lifecycleScope.launch(block = recipeFlowCollectorCoroutine(this))
        lifecycleScope.launch(block = chatNavigationFlowCollectorCoroutine(this))

        lifecycleScope.launch(block = chatFlowCollectorCoroutine(this, fragmentManager))
        lifecycleScope.launch { collectCoachEvents(this@DraletoCoachFragment) }

        lifecycleScope.launch {
            CoachMessagesCollector(this@DraletoCoachFragment, fragmentManager, context).collect()
        }

        lifecycleScope.launch {
            RepeatOnStartedLauncher(this@DraletoCoachFragment).launch()
        }

    }

    override fun setupViews() {

        entrySource?.let {
            coachViewModel.source = it.value
        }
        subSourceValue?.let {
            coachViewModel.subSource = it.value
        }




        dietViewModel.loadData()
        // Suggestions load in viewModelScope, so the load keeps running if this fragment is
        // recreated while the activity lives.
        coachViewModel.viewModelScope.launch {
            coachViewModel.loadSuggestions()
        }

        coachViewModel.refreshChats()
        chatViewModel.trackEvent("coachChatOpen")

        val analyticsTracker = coachViewModel.analyticsTracker
        val source = entrySource?.value
        val subSource = subSourceValue?.value
        val bundle = Bundle()
        // Only keys with values are added; for example, with a source and a null subSource, the
        // bundle holds just "source".
        if (source != null) {
            bundle.putString("source", source)
        }
        if (subSource != null) {
            bundle.putString("subSource", subSource)
        }
        Log.d("LogEvent", " ======= logging coachChatOpen $bundle  ==========")
        analyticsTracker.eventLogger.logEvent(bundle, "coachChatOpen")

        // Built from this fragment, the menu view model and the plan view model, then passed to
        // the compose screen.
        val params = ComposeParams(this, chatViewModel, insightViewModel)
        // The !! requires the view to exist, which holds because setupViews is called from
        // onViewCreated.
        val composeView = binding!!.composeView
        composeView.setContent {
            // Index 1 draws the coach screen inside the app theme.
            CoachScreenContent(this@DraletoCoachFragment, params, 1).invoke(currentComposer, 0)
        }
    }

}
