/*
 * Shows the free-trial explanation screen. It inflates a layout and checks that every required
 * child exists, keeping the ones it needs in a CreateTeamBinding. Once the activity-scoped
 * PaywallViewModel has paywall items, it runs setupViews and then setupListeners. Both methods
 * dereference `binding` with `!!`, so they must only run after onCreateView has returned
 * successfully. The view model is shared with the activity, so items, paywall info and the current
 * free trial already loaded by another screen are reused here.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.CreateTeamBinding
import com.dalrivo.technologies.Draleto.R
import prefs.PreferenceUtils
import extensions.addClickListenerAfterDelay
import com.dalrivo.technologies.Draleto.databinding.IncludedLayoutBinding
import paywall.PayWallFreeTrialFragmentBase
import paywall.PaywallViewModel
import androidx.viewbinding.ViewBindings

class PayWallFreeTrialFragment : PayWallFreeTrialFragmentBase() {

    /**
     * Scoped to the host activity, so every fragment in that activity that uses activityViewModels
     * gets this same instance and its loaded state.
     */
    val viewModel: PaywallViewModel by activityViewModels()

    /** viewModel under the name the free-trial screen's suppliers (PayWallFreeTrialSupplier) read it by. */
    val paywallViewModel: PaywallViewModel get() = viewModel

    /**
     * Read from the arguments once, on first access; with no arguments or no key it is false, and
     * back is then not intercepted.
     */
    private val isBackInterceptEnabled by lazy {
        arguments?.getBoolean("isFromOnBoarding", false) ?: false
    }

    var freeTrialAcknowledged = false

    /**
     * Stays null until onCreateView has found every required view; later methods assume it is set.
     */
    var binding: CreateTeamBinding? = null
    /**
     * Falls back to false when absent and is only forwarded unchanged to the paywalls destination.
     */
    private val deferredSetting by lazy { arguments?.getBoolean("deferredSetting") ?: false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated through the fragment's own context without a parent and not attached; the
        // fragment manager attaches the returned root.
        val view = LayoutInflater.from(requireContext()).inflate(2131558822, null, false)
        // Binds every required child; on the first missing one, reports its id below
        var id = 2131362445
        // `id` is set before each lookup, so a `return@run` leaves it holding the id that failed.
        // Lookups whose result is not assigned still have to succeed for binding to happen.
        run {
            val button = ViewBindings.findChildViewById<View>(view, id) as AppCompatButton? ?: return@run
            id = 2131362681
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362745
            ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = 2131362746
            val contentLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362788
            val footerLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362873
            val composeView = ViewBindings.findChildViewById<View>(view, id) as ComposeView? ?: return@run
            id = 2131363675
            ViewBindings.findChildViewById(view, id) as Guideline? ?: return@run
            id = 2131363677
            ViewBindings.findChildViewById(view, id) as Guideline? ?: return@run
            id = 2131363782
            val imageView = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131363783
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363784
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131363785
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131364462
            ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131364519
            val includedView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // The included child is wrapped in its own binding class rather than being kept as a
            // plain View.
            val includedLayout = IncludedLayoutBinding.bind(includedView)
            id = 2131365710
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365711
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365713
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365714
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365715
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365716
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365717
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365718
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365720
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131365971
            val titleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131366143
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366391
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366424
            val subtitleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131366432
            val captionText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131366534
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366601
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366640
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131366752
            val overlayView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131366780
            val startView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131366781
            val endView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException.
            val root = view as FrameLayout
            binding = CreateTeamBinding(
                root, button, contentLayout, footerLayout, composeView, imageView,
                includedLayout, titleText, subtitleText, captionText, overlayView, startView, endView
            )
            // Non-local return out of onCreateView; it is reached only when every lookup
            // succeeded, so the throw below runs only on failure.
            return root
        }
        // getResourceName gives the "package:type/entry" form, so the message names the missing
        // view rather than its raw number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items already loaded: set up right away, otherwise load them first
        if (viewModel.paywallItems.value != null && viewModel.paywallItems.value?.isEmpty() != true) {
            setupViews()
            setupListeners()
            return
        }
        // Reached when the list is null or empty. For an empty list, isEmpty() is true, `!= true`
        // is false, and the items are fetched again.
        val data = viewModel.fetchPaywallItems()
        // Tied to the view lifecycle and runs on every emission whatever its value, so setup also
        // runs if the fetch yields an empty list.
        data.observe(viewLifecycleOwner) {
            setupViews()
            setupListeners()
        }
    }

    override fun setupViews() {
        // Only when the screen was opened from onboarding. The callback is enabled from the start,
        // so back goes to the reasons-for-trusting screen instead of popping this one.
        if (isBackInterceptEnabled) {
            activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(R.id.action_freeTrialExplanation_to_reasonsForTrusting)
                }
            })
        }

        // Pads the root by the system-bar insets and returns them unconsumed, so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Records in the "prefs" store that this explanation screen has been reached.
        PreferenceUtils.saveBoolean(mSharedPreferences.sharedPreferences, "prefs", "wasOnFreeTrailExplanation", true)
        // The composable reads paywallInfo, the trial's activationMoment (null when there is no
        // current trial) and a context-built message from the shared view model.
        binding!!.composeView.setContent {
            HandleObserverAppEvents()
            PayWallScreenPortrait(
                paywallInfo = viewModel.paywallInfo,
                activationMoment = viewModel.currentUserFreeTrial?.activationMoment,
                currentFreePortionMessage = viewModel.getCurrentFreePortionMessage(this.requireContext()),
            )
        }
    }

    override fun setupObservers() {
    }

    override fun setupListeners() {
        // Every listener is tied to viewLifecycleOwner. The primary layout's action is skipped
        // silently when draletoAI is null.
        binding!!.primaryLayout.addClickListenerAfterDelay(500L, viewLifecycleOwner) {
            // Nothing happens if draletoAI is null.
            draletoAI?.showDialog()
        }
        binding!!.secondaryLayout.addClickListenerAfterDelay(500L, viewLifecycleOwner) {
        }
        binding!!.imageView.addClickListenerAfterDelay(1_000L, viewLifecycleOwner) {
            // Always reports isFromOnBoarding as true to the paywalls destination, whatever this
            // screen received, and forwards deferredSetting unchanged.
            findNavController().navigate(R.id.action_global_paywalls, bundleOf(
                "isFromOnBoarding" to true,
                "deferredSetting" to deferredSetting
            ))
        }
        binding!!.button.addClickListenerAfterDelay(1_000L, viewLifecycleOwner) {
        }
        binding!!.primaryText.addClickListenerAfterDelay(1_000L, viewLifecycleOwner) {
        }
        binding!!.secondaryText.addClickListenerAfterDelay(1_000L, viewLifecycleOwner) {
        }
    }

    /**
     * Navigates to the same destination as the intercepting back callback in setupViews.
     */
    val pendingCallback = object : BackPressObserver {
        override fun enableBackCallback() {
            findNavController().navigate(R.id.action_freeTrialExplanation_to_reasonsForTrusting)
        }
    }
}
