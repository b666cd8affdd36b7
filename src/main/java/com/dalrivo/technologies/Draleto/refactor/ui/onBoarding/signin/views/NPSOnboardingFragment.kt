/*
 * Shows the onboarding NPS survey as Compose content and, once the view model's npsResponded flow
 * emits true, decides where onboarding goes next. handleNpsNavigation first stamps the NPS given
 * time unless the new NPS logic flag is false, then reads the notification and exact-alarm
 * permissions. If either is missing it navigates to the notifications screen; otherwise it
 * navigates with DailyRecordFlowCollector directions when the reported attribution document is
 * empty, or with PlanDayChangeHandler directions after marking the view model completed. Whenever
 * isNpsAlreadyResponseInOnboarding is true, the navigation options also pop onBoardingFragment off
 * the back stack.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.databinding.NpsOnboardingBinding
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding.DailyRecordFlowCollector
import onboarding.InjectedSheet
import onboarding.PlanDayChangeHandler
import onboarding2.OnBoardingViewModel
import app.support.PermissionChecker

class NPSOnboardingFragment : InjectedSheet() {

    companion object {
        /** [handleNpsNavigation] of [fragment], in the static form the flow collector calls it by. */
        @JvmStatic
        fun handleNpsNavigation(fragment: NPSOnboardingFragment) = fragment.handleNpsNavigation()
    }

    /**
     * Scoped to the activity, so the NPS state, the step value and the onboarding data are shared
     * with the other screens that request the same view model.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()
    @Inject
    lateinit var permissionsManager: PermissionChecker

    private var _binding: NpsOnboardingBinding? = null
    private val binding get() = _binding!!
    /**
     * First read inside handleNpsNavigation; the object returned then is reused on every later
     * read for the fragment's lifetime.
     */
    private val onboardingData: OnBoardingCompleteData by lazy { viewModel.getOnBoardingCompleteData() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NpsOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setSteps(-100)
        setupViews()
        setupObservers()
    }

    override fun setupListeners() {

    }

    override fun setupViews() {
        binding.composeView.setContent {
            NpsOnboardingContent(viewModel = viewModel)
        }
    }

    override fun setupObservers() {
        // Collects in the fragment's lifecycleScope, not the view's, so each true emission calls
        // handleNpsNavigation again, and the destination check there stops a repeat from
        // navigating once the screen has been left.
        lifecycleScope.launch {
            viewModel.npsResponded.collect { responded ->
                if (responded) handleNpsNavigation()
            }
        }
    }

    fun handleNpsNavigation() {
        // Comparing with false lets a null result, where the getter can return one, fall through
        // to the stamping branch.
        if (mSharedPreferences.getShowNewLogicNps() == false) {
            Log.d("NPSOnboarding", "logged nps")
        } else {
            // Saves a copy of the stored NPS data with npsGivenDateInMs set to the current epoch
            // milliseconds; with no stored data the safe call passes null to setNpsData.
            mSharedPreferences.setNpsData(mSharedPreferences.getNpsData()?.copy(npsGivenDateInMs = Date().time))
        }

        val areNotificationsAllowed = permissionsManager.areNotificationsAllowed()
        // requireContext throws if the fragment is no longer attached when this runs.
        val canScheduleExactAlarms = permissionsManager.canScheduleAlarms(requireContext())

        // Navigation only happens while the onboarding screen is still the current destination
        if (!canScheduleExactAlarms || !areNotificationsAllowed) {
            // Pops onBoardingFragment inclusively so Back from the notifications screen does not
            // return to it; used only when the NPS was already answered during onboarding.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.onBoardingFragment, true)
                .setEnterAnim(2130772053)
                .setExitAnim(2130772064)
                .setPopEnterAnim(2130772052)
                .setPopExitAnim(2130772065)
                .build()

            val args = Bundle().apply {
                putBoolean("ARGS_IS_FROM_ONBOARDING", true)
            }
            findNavController().currentDestination?.takeIf { it.id==R.id.onBoardingFragment }?.let {
                if (mSharedPreferences.isNpsAlreadyResponseInOnboarding()) {
                    findNavController().navigate(R.id.action_onBoarding_to_notificationsFragment, args, navOptions)
                } else {
                    // Same transitions without popUpTo, so onBoardingFragment stays on the back
                    // stack beneath the notifications screen.
                    val animOptions = NavOptions.Builder()
                        .setEnterAnim(2130772053)
                        .setExitAnim(2130772064)
                        .setPopEnterAnim(2130772052)
                        .setPopExitAnim(2130772065)
                        .build()
                    findNavController().navigate(R.id.action_onBoarding_to_notificationsFragment, args, animOptions)
                }
            }
        } else {
            // Both permissions are granted here; the target depends on whether an attribution
            // document has been reported yet.
            if (mSharedPreferences.getReportedAttributionDocument().isEmpty()) {
                // onboardingLastData must be non-null; the !! throws otherwise, even before the
                // destination check runs.
                val directions=DailyRecordFlowCollector(data = onboardingData.onboardingLastData!!)
                findNavController().currentDestination?.takeIf { it.id==R.id.onBoardingFragment }?.let {
                    if (mSharedPreferences.isNpsAlreadyResponseInOnboarding()) {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.onBoardingFragment, true)
                            .setEnterAnim(2130772053)
                            .setExitAnim(2130772064)
                            .setPopEnterAnim(2130772052)
                            .setPopExitAnim(2130772065)
                            .build()
                        findNavController().navigate(directions,navOptions)
                    } else {
                        findNavController().navigate(directions)
                    }
                }
            } else {
                // Set before the destination check, so it holds even when no navigation follows.
                viewModel.isCompleted = true
                val directions=PlanDayChangeHandler(data = onboardingData.onboardingLastData!!)
                findNavController().currentDestination?.takeIf { it.id==R.id.onBoardingFragment }?.let {
                    if (mSharedPreferences.isNpsAlreadyResponseInOnboarding()) {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.onBoardingFragment, true)
                            .setEnterAnim(2130772053)
                            .setExitAnim(2130772064)
                            .setPopEnterAnim(2130772052)
                            .setPopExitAnim(2130772065)
                            .build()
                        findNavController().navigate(directions,navOptions)
                    } else {
                        findNavController().navigate(directions)
                    }
                }
            }
        }
    }
}
