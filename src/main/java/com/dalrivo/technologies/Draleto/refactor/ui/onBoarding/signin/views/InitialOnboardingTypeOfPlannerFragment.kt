/*
 * Runs the onboarding step where the user chooses between a planner and calorie tracking, using an
 * OnBoardingViewModel scoped to the grandparent fragment so its flags and user data are shared
 * with fragments under that same ancestor. onViewCreated calls setupViews and then setupListeners:
 * setupViews stores the step list and, on tablets only, shows the two option tiles and a continue
 * button. Clicking a tile writes a use case to the user data and to preferences, then refreshes
 * the continue button. Continue picks the next destination from the view-model flags. onPause
 * clears summaryFlow.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import app.mealplan.BackActionCallback
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import app.analytics.AnalyticsLogger
import onboarding2.OnBoardingViewModel
import onboarding.BaseOnboardingFragment
import onboarding.NavArgsProvider
import onboarding.ToCaloriesAction
import onboarding.ToNextStepAction
import app.healthconnect.UserSession
import prefs.PreferenceUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import extensions.canNavigate
import extensions.handleOptionSelectionState
import extensions.setSafeOnClickThrottle
import extensions.setVisible
import extensions.setState
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.os.bundleOf

class InitialOnboardingTypeOfPlannerFragment : BaseOnboardingFragment() {

    /**
     * The store, creation extras and factory all come from requireParentFragment() called twice,
     * so this fragment must sit two fragment levels deep; otherwise the first access throws.
     */
    private val viewModel: OnBoardingViewModel by createViewModelLazy(
        OnBoardingViewModel::class,
        { requireParentFragment().requireParentFragment().viewModelStore },
        { requireParentFragment().requireParentFragment().defaultViewModelCreationExtras },
        { requireParentFragment().requireParentFragment().defaultViewModelProviderFactory }
    )

    // Arguments
    private val skipToNextStep: Boolean by lazy {
        // Each flag is read lazily from the arguments and is false when the key is absent;
        // requireArguments throws if the fragment has no arguments at all.
        requireArguments().getBoolean("skipToNextStep", false)
    }
    private val shouldHandleBack: Boolean by lazy {
        requireArguments().getBoolean("shouldHandleBack", false)
    }

    /**
     * Fallback source of user data wherever viewModel.userData is null.
     */
    private val navArgs: NavArgsProvider by navArgs()
    private val isTablet: Boolean by lazy {
        requireArguments().getBoolean("isTablet", false)
    }
    /**
     * Set in onCreateView; the binding getter throws through requireNotNull if it is used before
     * then.
     */
    private var _binding: FragmentLoginPasswordBinding? = null
    private val binding: FragmentLoginPasswordBinding
        get() = requireNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // summaryFlow is set again only in setupViews, which runs when the view is created, so a
        // plain pause and resume leaves it null.
        viewModel.summaryFlow.setState(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupViews() {
        // summaryFlow becomes true when skipToNextStep is set and null in every other case, never
        // false.
        if (skipToNextStep) viewModel.summaryFlow.setState(true) else viewModel.summaryFlow.setState(null)

        val ud = viewModel.userData ?: navArgs.userData
        // The third argument is true only when objective equals the exact string "Mantener Peso".
        val historyData = viewModel.computeSteps(
            2,
            "planner",
            ud.objective == "Mantener Peso",
            false
        )

        viewModel.setSteps(historyData)
        // Reset on each view creation, so in navigateToNextScreen the ToNextStepAction route
        // depends on isMale unless other code sets this flag in the meantime.
        viewModel.isTrackCalories = false
        // The flag is written as false only when this fragment does not take over back handling.
        if (!shouldHandleBack) {
            PreferenceUtils.saveBoolean(
                mSharedPreferences.sharedPreferences,
                "prefs",
                "userHasSelectedBothUseCasesInOnboarding",
                false
            )
        }
        if (isTablet) {
            with(binding) {
                buttonTypeSelection.setVisible(true)
                txtTitleSubTitle.setVisible(false)
                flTypeButtonPlanners.setVisible(true)
                btnTypeM.setVisible(true)
                btnTypeF.setVisible(true)
                // Restores the highlight for any option already chosen in the shared view model;
                // both tiles use the type_male_selected drawable.
                if (viewModel.isMale == true) {
                    flTypeM.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.shape_view_quadrilateral_rounded_corners)
                    btnTypeM.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.type_male_selected
                        )
                    )
                }
                if (viewModel.isFemale == true) {
                    flTypeF.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.shape_view_quadrilateral_rounded_corners)
                    btnTypeF.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.type_male_selected
                        )
                    )
                }
            }
            // Syncs the enabled state with the current flags; phones skip this because the
            // continue button is hidden there.
            updateContinueButton()
        } else {
            with(binding) {
                txtTitleSubTitle.setVisible(true)
                buttonTypeSelection.setVisible(false)
                flTypeButtonPlanners.setVisible(false)
                btnTypeM.setVisible(false)
                btnTypeF.setVisible(false)
            }
        }
    }

    override fun setupListeners() {
        // Taps are throttled to 50 ms on tablets and 500 ms on phones.
        val clickDebounceMs = if (isTablet) 50L else 500L
        setSafeOnClickThrottle(clickDebounceMs, {
            onOptionClicked(it)
        }, binding.flTypeM, this)
        setSafeOnClickThrottle(clickDebounceMs, {
            onOptionClicked(it)
        }, binding.flTypeF, this)
        if (isTablet) {
            setContinueListener()
        }
        if (shouldHandleBack) {
            // Added on every setupListeners call, so once per view creation while shouldHandleBack
            // is true.
            activity?.onBackPressedDispatcher?.addCallback(BackActionCallback(this, 13))
        }
    }

    override fun setupObservers() {
    }

    private fun setContinueListener() {
        setSafeOnClickThrottle(500L, {
            // View-model data takes priority over the navigation arguments.
            viewModel.userData?.let {
                navigateToNextScreen(it)
            } ?: run {
                val data = navArgs.userData
                navigateToNextScreen(data)
            }
        }, binding.buttonTypeContinue, this)
    }

    // isFemale marks the calorie tracker option, isMale the planner option
    private fun onOptionClicked(view: View) {
        // The flags read here hold the state from before handleOptionSelectionState runs for this
        // click. When both are null, the tiles fade in and the method returns without touching
        // data or preferences.
        if (viewModel.isMale == null && viewModel.isFemale == null) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            binding.flTypeM.startAnimation(animation)
            binding.flTypeF.startAnimation(animation)
            return
        } else {
            val currentUserData = viewModel.userData ?: navArgs.userData
            // isFemale true with isMale false gives trackCalories, and the reverse gives planner.
            // Any other mix, including a null flag, also gives trackCalories.
            if (viewModel.isFemale == true && viewModel.isMale == false) {
                currentUserData.useCase = "trackCalories"
            } else if (viewModel.isFemale == false && viewModel.isMale == true) {
                currentUserData.useCase = "planner"
            } else {
                currentUserData.useCase = "trackCalories"
            }
            // Unlike the branch above, the fallback here is an empty string. For example, isFemale
            // = true and isMale = null store useCase "trackCalories" but an empty preference.
            mSharedPreferences.setUseCaseSelected(
                when {
                    viewModel.isFemale == true && viewModel.isMale == false -> "trackCalories"
                    viewModel.isFemale == false && viewModel.isMale == true -> "planner"
                    else -> ""
                }
            )
            // The button is refreshed inside the callback, after the selection state has been
            // handled.
            handleOptionSelectionState(view) {
                updateContinueButton()
            }
        }
    }

    private fun updateContinueButton() {
        // A flag that is false still counts as a choice, since the test is only for non-null.
        val isEnabled = viewModel.isMale != null || viewModel.isFemale != null
        binding.buttonTypeContinue.isEnabled = isEnabled
    }

    private fun navigateToNextScreen(data: OnBoardingUserData) {
        if (!canNavigate(this)) return
        // IDs are compared as strings; a null currentDestination becomes "null" and never matches,
        // so nothing happens.
        if (findNavController().currentDestination?.id.toString() == R.id.onboardingTypePlannerFragment.toString()) {

            // Analytics fire only when useCase is set, this is not a diet redo and the device is
            // not a tablet.
            if (data.useCase != null && !data.redoDiet && !isTablet) {
                val analyticsManager = draletoAnalyticsManager
                val useCase = data.useCase!!
                // The event is logged, and ONBOARDING_USAGE set to true, only while
                // UserSession.current is null.
                if (UserSession.current == null) {
                    val bundle = bundleOf("useCase" to useCase)
                    AnalyticsLogger.logAndGetTracker(
                        "======== logevent setOnBoardingUsage ",
                        bundle,
                        " =======",
                        "LogEvent",
                        analyticsManager
                    ).logEvent(bundle, "onboardingUsage")
                    PreferenceUtils.putBoolean(
                        analyticsManager.preferencesHelper.sharedPreferences,
                        "ONBOARDING_USAGE",
                        true
                    )
                }
            }
            // isMale true or isTrackCalories leads to the next step with the data. Otherwise
            // skipToNextStep opens profileDataCaloriesFragment with an empty bundle, without the
            // data, and in any other case ToCaloriesAction carries the data.
            if (viewModel.isMale == true || viewModel.isTrackCalories) {
                findNavController().navigate(ToNextStepAction(data))
            } else {
                if (skipToNextStep) {
                    val args = Bundle()
                    findNavController().navigate(R.id.profileDataCaloriesFragment, args, null)
                } else {
                    findNavController().navigate(ToCaloriesAction(data))
                }
            }
        }
    }

}
