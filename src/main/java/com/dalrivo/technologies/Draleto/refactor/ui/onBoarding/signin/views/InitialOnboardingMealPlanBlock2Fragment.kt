/*
 * Shows an onboarding step with a themed Rive animation and a continue button that goes to the
 * stats step, and sets back-press behaviour from three boolean arguments. onCreate may jump
 * straight to the stats step while the shared view model is still loading and a last onboarding
 * view is saved; otherwise it clears the loading flag. onCreateView builds the binding by hand,
 * then onViewCreated runs setupViews before setupListeners, and both read the binding with !!. The
 * view model is activity-scoped, so isLoading and lastData are shared with the other onboarding
 * steps.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.rive.runtime.kotlin.RiveAnimationView
import com.dalrivo.technologies.Draleto.R
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import onboarding.OnboardingBaseFragment
import onboarding2.OnBoardingViewModel
import utils.ClickUtils
import utils.ViewUtils

@AndroidEntryPoint
class InitialOnboardingMealPlanBlock2Fragment : OnboardingBaseFragment() {

    /**
     * Set only in onCreateView, and only once every required child has been found.
     */
    private var binding: FitIntegrationBinding? = null

    private val viewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Read lazily; requireArguments throws on first access if the fragment has no argument bundle.
     */
    private val isFirstBlockFlow: Boolean by lazy {
        requireArguments().getBoolean("isFirstBlockFlow", false)
    }

    private val showHintText: Boolean by lazy {
        requireArguments().getBoolean("showHintText", false)
    }
    /**
     * Defaults to true when the key is absent, unlike the two flags above.
     */
    private val backHandlingEnabled: Boolean by lazy {
        requireArguments().getBoolean("isBackHandlingEnabled", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved value of "RESUME_DATA" turns off the skip below.
        val resumeData = mSharedPreferences.getLastOnboardingViewSaved() == "RESUME_DATA"
        if (!resumeData && viewModel.isLoading) {
            // Example: saved value "RESUME_DATA" gives resumeData true, so the skip is bypassed
            // and isLoading is cleared. Any other non-empty value while isLoading returns early
            // with isLoading still true, and it navigates only when lastData is set.
            if (!mSharedPreferences.getLastOnboardingViewSaved().isNullOrEmpty()) {
                if (viewModel.lastData != null)
                    findNavController().navigate(R.id.to_onboardingStatsFragment, Bundle())
                return
            }
        }

        viewModel.isLoading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; each child below must exist or the method
        // throws.
        val view = inflater.inflate(2131558792, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = 2131362136
        val btnContinue = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362136)
        if (btnContinue != null) {
            missingId = 2131362313
            val btnBack = ViewBindings.findChildViewById<TextView>(view, 2131362313)
            if (btnBack != null) {
                missingId = 2131364423
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364423) != null) {
                    missingId = 2131365135
                    val riveAnimation = ViewBindings.findChildViewById<RiveAnimationView>(view, 2131365135)
                    if (riveAnimation != null) {
                        missingId = 2131365755
                        val tvDescriptionBlock2 = ViewBindings.findChildViewById<TextView>(view, 2131365755)
                        if (tvDescriptionBlock2 != null) {
                            missingId = 2131366751
                            val firstView = ViewBindings.findChildViewById<View>(view, 2131366751)
                            if (firstView != null) {
                                missingId = 2131366770
                                val secondView = ViewBindings.findChildViewById<View>(view, 2131366770)
                                if (secondView != null) {
                                    // The cast requires the inflated root to be a FrameLayout,
                                    // otherwise it throws ClassCastException.
                                    val root = view as FrameLayout
                                    binding = FitIntegrationBinding(
                                        root,
                                        btnContinue,
                                        btnBack,
                                        riveAnimation,
                                        tvDescriptionBlock2,
                                        firstView,
                                        secondView
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; missingId then holds that child's id and is
        // turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupListeners() {
        ClickUtils.debounceClick(500L, {
            findNavController().navigate(R.id.to_onboardingStatsFragment, Bundle())
        }, binding!!.btnContinue, this)
        // Three cases: back handling on means back navigates up; off and first block means back
        // finishes the activity; off and not first block registers nothing, so the dispatcher's
        // default handling applies.
        if (backHandlingEnabled) {
            // Registered without a lifecycle owner, so it stays on the activity's dispatcher until
            // it is removed.
            activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })
        } else {
            if (isFirstBlockFlow)
                activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        requireActivity().finish()
                    }
                })
        }
    }

    override fun setupObservers() {
    }

    override fun setupViews() {
        val theme = if (ViewUtils.isDarkMode(this)) "block2-dark" else "block2-light"
        // A failure to load the animation is only printed, so the rest of setup still runs.
        try {
            binding!!.riveAnimation.setRiveResource(
                resId = R.raw.onboarding_rive,
                artboardName = theme,
                stateMachineName = "State Machine"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        viewModel.setSteps(-100)
        if (showHintText) {
            binding!!.tvDescriptionBlock2.text = getString(R.string.meal_plan_description)
            // The back button is shown only when both hint text and back handling are on. It runs
            // setupViews before setupListeners, but the click comes later, so it reaches the
            // navigateUp callback registered there.
            if (backHandlingEnabled) {
                ViewUtils.setVisible(binding!!.btnBack, true)
                ClickUtils.debounceClick(500L, {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }, binding!!.btnBack, this)
            }
        }
    }
}
