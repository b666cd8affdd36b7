/*
 * Shows a bottom sheet with an animated text reveal and one button, and decides on destroy where
 * the purchase flow goes next. onCreateView checks five required child views before building the
 * binding. onViewCreated sizes the sheet to the screen, reveals the text and animation, wires the
 * button and logs a one-time onboarding purchase event. On destroy, the stored free-trial response
 * and the family-plan selection in the activity-scoped PaywallViewModel choose between three
 * outcomes: setting familyPlanState, navigating to the main paywall, or setting referralState.
 */
package app.trial

import app.analytics.AnalyticsLogger
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.bottomsheet.BottomSheetDialogWrapper
import app.healthconnect2.AnalyticsManager
import app.rive.runtime.kotlin.RiveAnimationView
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ButtonClickListener
import navigation.NavigationHelper
import paywall.PaywallViewModel
import prefs.PreferenceUtils
import viewfinder.ViewBindingHelper
import utils.ViewUtils

@AndroidEntryPoint
class FreeTrialFragment : BaseBottomSheet() {

    /**
     * Assigned only at the end of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CircularProgressBinding

    private val trialViewModel: PaywallViewModel by activityViewModels()
    private val onboardingViewModel: PaywallViewModel by activityViewModels()

    /**
     * Missing arguments and a missing key both give false.
     */
    private val isPaywallFragment: Boolean by lazy {
        arguments?.getBoolean("ARGS_IS_PAYWALL_FRAGMENT") ?: false
    }

    /**
     * Reads binding, so it must run after onCreateView; onViewCreated calls it.
     */
    override fun setupListeners() {
        (binding.button as AppCompatButton).setOnClickListener(ButtonClickListener(this, 8))
    }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            2132084068,
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // A null response skips this block, because the safe call yields null and null == true is
        // false.
        if (getSharedPreferences().getFreeTrialResponse()?.isFreeTrialActivatedAndPurchased == true) {
            BaseUtils.putBoolean(
                getSharedPreferences().preferences,
                "prefs",
                "ARGS_HAVE_TO_SHOW_FREE_TRIAL_EXPIRED",
                true
            )
        }

        // Family plan with product "family_plan_free_trial" sets familyPlanState, and a family
        // plan with any other product navigates to the main paywall. Without a family plan,
        // familyPlanState is set only for an activated purchase that was not bought before; every
        // other case sets referralState.
        if (trialViewModel.isFamilyPlanSelected()) {
            if (trialViewModel.getSelectedProduct() == "family_plan_free_trial") {
                trialViewModel.familyPlanState.value = true
            } else {
                // findNavController() throws if the fragment is not hosted inside a NavHost.
                NavigationHelper.navigateSafe(
                    findNavController(),
                    R.id.action_freeTrialFragment_to_paywallMainFragment,
                    null
                )
            }
        } else {
            // isFreeTrialPurchasedBefore must be exactly false; a null value falls through to the
            // referral branch.
            if (getSharedPreferences().getFreeTrialResponse()?.isFreeTrialActivatedAndPurchased == true && getSharedPreferences().getFreeTrialResponse()?.isFreeTrialPurchasedBefore == false) {
                trialViewModel.familyPlanState.value = true
            } else {
                onboardingViewModel.referralState.value = true
            }
        }
    }

    private val christmasOneShotFlag: Boolean by lazy {
        arguments?.getBoolean("ARGS_CHRISTMAS_ONESHOT") ?: false
    }

    private val isFromOnboarding: Boolean by lazy {
        arguments?.getBoolean("ARGS_IS_FROM_ONBOARDING") ?: false
    }

    /**
     * theme returns the style set through setStyle in onCreate, so the wrapper dialog uses that
     * style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialogWrapper(
            this,
            requireContext(),
            theme,
            10
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so no container layout params apply; onViewCreated sets the
        // height instead.
        val view = LayoutInflater.from(requireContext()).inflate(2131558845, null, false)
        // missingId follows the five checks in order, so the exception names the first required
        // view that is missing.
        var missingId = 2131362194
        val textView = ViewBindingHelper.findChildViewById(view, 2131362194) as AppCompatTextView?
        if (textView != null) {
            missingId = 2131362214
            if ((ViewBindingHelper.findChildViewById(view, 2131362214) as AppCompatTextView?) != null) {
                missingId = 2131362375
                val button = ViewBindingHelper.findChildViewById(view, 2131362375) as AppCompatButton?
                if (button != null) {
                    missingId = 2131364423
                    if ((ViewBindingHelper.findChildViewById(view, 2131364423) as ConstraintLayout?) != null) {
                        missingId = 2131365135
                        val animationView = ViewBindingHelper.findChildViewById(view, 2131365135) as RiveAnimationView?
                        if (animationView != null) {
                            val root = view as RelativeLayout
                            binding = CircularProgressBinding(root, textView, button, animationView, 12)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics: DisplayMetrics? = context?.resources?.displayMetrics
        // The minimum height equals the display height, so the sheet is at least one screen tall.
        displayMetrics?.let {
            (binding.rootLayout as RelativeLayout).minimumHeight = displayMetrics.heightPixels
        }

        // Both views start hidden and the text starts at zero scale, so the launched block can
        // grow the text from nothing to full size over 1000 ms.
        ViewUtils.setVisible(binding.animationView as RiveAnimationView, false)
        ViewUtils.setVisible(binding.textView as AppCompatTextView, false)
        (binding.textView as AppCompatTextView).scaleX = 0f
        (binding.textView as AppCompatTextView).scaleY = 0f
        // Dispatchers.Main posts the block to the main thread, so the reveal runs after
        // onViewCreated returns instead of inside it.
        CoroutineScope(Dispatchers.Main).launch {
            ViewUtils.setVisible(binding.textView as AppCompatTextView, true)
            (binding.textView as AppCompatTextView).animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(1000)
                .start()
            ViewUtils.setVisible(binding.animationView as RiveAnimationView, true)
        }
        setupListeners()

        // The event is logged only while ONBOARDING_PURCHASE is unset, and that flag is written
        // right after logging, so later opens skip it.
        if (isFromOnboarding) {
            if (!analyticsManager.appPreferences.preferences.getBoolean("ONBOARDING_PURCHASE", false)) {
                val bundle = Bundle()
                AnalyticsLogger.logAndGetAnalytics(
                    "======== logevent setOnBoardingPurhcase ",
                    bundle,
                    " =======",
                    "LogEvent",
                    analyticsManager
                ).logEvent(bundle, "onboardingPurchase")
                PreferenceUtils.putBoolean(analyticsManager.appPreferences.preferences, "ONBOARDING_PURCHASE", true)
            }
        }
    }

    override fun setupViews() {}

    override fun setupObservers() {}
}
