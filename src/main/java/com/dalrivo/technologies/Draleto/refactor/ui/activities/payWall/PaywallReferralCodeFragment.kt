package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import bindings.ExerciseSelectCoroutine
import kotlinx.coroutines.launch
import app.mealplan.OnBackPressedCallback
import navhost.NavHostLookup
import navigation.NavigationHelper
import observers.ObserverActions
import paywall.PaywallReferralCodeFragmentBase
import paywall.PaywallViewModel
import paywall.ReferralFragmentAction
import providers.ValueProviders
import androidx.viewbinding.ViewBindings

/**
 * Hosts a Compose referral screen that shares PaywallViewModel with the activity. Every event on
 * referralCodeEvents moves navigation forward.
 */
class PaywallReferralCodeFragment : PaywallReferralCodeFragmentBase() {

    // Binding
    private var binding: ExerciseSelectCoroutine? = null

    val referralLazyValue = lazy(ReferralFragmentAction(this, 0))

    // ViewModel
    val viewModel: PaywallViewModel by activityViewModels()

    val defaultLazyValue = lazy(ValueProviders(29))

    /**
     * The spinner shown while a referral or promotion code is checked; the code-result collector
     * (CollectorDispatch, mode 5) dismisses it when the result event arrives. One per fragment.
     */
    val loadingDialog: Lazy<app.dialogs.SpinnerDialogFragment> = lazy { loading.DialogFactory.newSpinnerDialog() }

    /**
     * An influencer code or discount was applied (CollectorDispatch, mode 5). Guess: like a
     * referral-code event, it moves on to the next paywall screen, which shows the new price.
     */
    fun onPromotionCodeApplied() = navigateToNextScreen(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root's layout params do not come from the container.
        val rootView = LayoutInflater.from(requireContext()).inflate(2131558824, null, false)
        // Bind the layout views; a missing view fails with its resource name
        val composeView = ViewBindings.findChildViewById<View>(rootView, 2131362873) as ComposeView?
        if (composeView == null) {
            val resourceName = rootView.resources.getResourceName(2131362873)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = rootView as FrameLayout
        binding = ExerciseSelectCoroutine(layout, composeView)

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupObservers()
    }

    override fun setupViews() {

        // 1. Compose UI
        binding!!.composeView.setContent {
            PaywallReferralScreen(viewModel)
        }

        // This flag is set to true every time setupViews runs. Nothing here clears it.
        mSharedPreferences.hasBuyReferralCode = true

        viewModel.fetchPaywallState().observe(viewLifecycleOwner, Observer(ObserverActions(24)))

        // 2. Back Handler
        activity?.onBackPressedDispatcher?.addCallback(OnBackPressedCallback(true, 7))
    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
        lifecycleScope.launch {
            // The event payload is ignored. Each emission triggers one navigation call.
            viewModel.referralCodeEvents.collect {
                navigateToNextScreen(this@PaywallReferralCodeFragment)
            }
        }
    }

    companion object {
        /** navigateToNextScreen under the name ReferralFragmentAction calls it by. */
        @JvmStatic
        fun navigateToNext(fragment: PaywallReferralCodeFragment) = navigateToNextScreen(fragment)

        @JvmStatic
        fun navigateToNextScreen(fragment: PaywallReferralCodeFragment) {
            // These enter and exit animations apply to this navigation only.
            val navOptions = NavOptions.Builder()
                .setEnterAnim(2130772056)
                .setExitAnim(2130772062)
                .build()
            NavigationHelper.navigateSafely(NavHostLookup.findNavController(fragment), 2131364929, navOptions)
        }
    }
}
