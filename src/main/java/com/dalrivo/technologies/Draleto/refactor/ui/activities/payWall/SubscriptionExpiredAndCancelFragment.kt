/*
 * Shows the subscription expired or cancelled screen: a Compose area plus a button and an action
 * text whose strings depend on shouldShowExpiredState. onCreateView checks the required views and
 * binds five of them. onViewCreated marks the screen as shown, logs it on an IO coroutine,
 * observes the paywall state and installs the insets and back handling. setupViews writes
 * ARGS_IS_ONSUBSCRIPTION_EXPIRED_FRAGMENT as true and onDestroyView writes it back to false.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import account.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.callbacks3.CallbackDispatcher
import extensions.ClickExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.RetryClickListener
import app.mealplan.OnBackPressedCallback
import paywall.PaywallViewModel
import paywall.SubscriptionExpiredActions
import paywall.SubscriptionExpiredAndCancelFragmentBase
import paywall.SubscriptionExpiredCallbacks
import prefs.PreferenceUtils
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import androidx.viewbinding.ViewBindings

class SubscriptionExpiredAndCancelFragment : SubscriptionExpiredAndCancelFragmentBase() {

    var isShowingExpired = false

    // Binding
    var binding: CalendarBinding? = null

    // ViewModels
    val viewModel: PaywallViewModel by activityViewModels()
    private val menuViewModel: AccountViewModel by activityViewModels()

    /**
     * Computed on first read, then cached. shouldShowExpiredState casts the value to String, so
     * any other type throws ClassCastException.
     */
    private val planType = lazy(SubscriptionExpiredActions(this, 1))
    private val argsFlag = lazy(SubscriptionExpiredActions(this, 2))

    /** Whether the screen was opened from the splash (the IS_FROM_SPLASH extra, argsFlag). */
    val isFromSplash: Boolean get() = argsFlag.value as Boolean

    /**
     * Inflated with no parent, so the root gets no layout params from a container. The missingId
     * pattern works as in the restore fragment: the first view not found is the one named.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = LayoutInflater.from(requireActivity()).inflate(2131558898, null, false)
        // Bind the layout views; the first missing view fails with its resource name
        var missingId = 2131362137
        val button = ViewBindings.findChildViewById<View>(rootView, 2131362137) as AppCompatButton?
        if (button != null) {
            missingId = 2131362319
            val actionText = ViewBindings.findChildViewById<View>(rootView, 2131362319) as TextView?
            if (actionText != null) {
                missingId = 2131362758
                if ((ViewBindings.findChildViewById<View>(rootView, 2131362758) as ConstraintLayout?) != null) {
                    missingId = 2131362966
                    if ((ViewBindings.findChildViewById<View>(rootView, 2131362966) as ConstraintLayout?) != null) {
                        missingId = 2131362967
                        if ((ViewBindings.findChildViewById<View>(rootView, 2131362967) as ConstraintLayout?) != null) {
                            missingId = 2131364582
                            val composeView = ViewBindings.findChildViewById<View>(rootView, 2131364582) as ComposeView?
                            if (composeView != null) {
                                missingId = 2131365853
                                val titleView = ViewBindings.findChildViewById<View>(rootView, 2131365853) as TextView?
                                if (titleView != null) {
                                    missingId = 2131365855
                                    if ((ViewBindings.findChildViewById<View>(rootView, 2131365855) as TextView?) != null) {
                                        // The root must be a FrameLayout; three ConstraintLayouts
                                        // and one TextView are only checked for presence, not
                                        // bound.
                                        val layout = rootView as FrameLayout
                                        binding = CalendarBinding(layout, button, actionText, composeView, titleView)
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Resets the flag that setupViews set, so the stored flag is true only from setupViews until
     * this view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isShowingExpired = false
        PreferenceUtils.putBoolean(mSharedPreferences.preferences, "ARGS_IS_ONSUBSCRIPTION_EXPIRED_FRAGMENT", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mSharedPreferences.subscriptionExpiredScreenShown = true

        // The scope is created here and not tied to the fragment or view lifecycle, so the logging
        // call keeps running if the screen closes.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.logSubscriptionExpiredScreen()
        }

        // SubscriptionExpiredCallbacks mode 2 gets each paywall state until the view is destroyed.
        viewModel.fetchPaywallState().observe(viewLifecycleOwner, Observer(SubscriptionExpiredCallbacks(this, 2)))

        // Edge To Edge Handling
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, CallbackDispatcher(this, 15))

        // Tied to viewLifecycleOwner, so the dispatcher removes this callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            OnBackPressedCallback(true, 9)
        )
    }

    override fun setupViews() {

        binding!!.composeView.setContent {
            // shouldShowExpiredState is called during composition; it reads no Compose state, so a
            // later preference change does not by itself redraw the screen.
            SubscriptionExpiredScreen(
                shouldShowExpiredState = shouldShowExpiredState()
            )
        }

        // Each call to shouldShowExpiredState reads the preference again, so this method uses
        // three separate reads.
        if (shouldShowExpiredState()) {
            mSharedPreferences.setSubscriptionExpired(true)
        }

        // Setup actionText click function
        binding!!.actionText.setOnClickListener(RetryClickListener(this, 4))

        // Set button texts based on the expired state
        if(shouldShowExpiredState()){
            binding!!.button.text = getString(2132020716)
            binding!!.actionText.text = getString(2132020674)
        }else{
            binding!!.button.text = getString(2132020718)
            binding!!.actionText.text = getString(2132020714)
        }

        PreferenceUtils.putBoolean(mSharedPreferences.preferences, "ARGS_IS_ONSUBSCRIPTION_EXPIRED_FRAGMENT", true)
    }

    /**
     * Debounced at 1000 ms and bound to viewLifecycleOwner.
     */
    override fun setupListeners() {

        // Button
        ClickExtensions.setDebouncedClick(1000L, SubscriptionExpiredCallbacks(this, 0), binding!!.button, viewLifecycleOwner)
    }

    override fun setupObservers() {
    }

    /*************************************************************************************
     * STATE
     *************************************************************************************/

    fun shouldShowExpiredState(): Boolean {
        // True when planType is exactly "PLAN", or when the forceSubscriptionExpiredAndCancel
        // preference is true (it defaults to false). For example, planType "PLAN" gives true; an
        // empty planType with the flag unset gives false; with the flag set the result is true
        // whatever planType is.
        return ((planType.value as String).length > 0 && (planType.value as String) == "PLAN")
            || mSharedPreferences.preferences.getBoolean("forceSubscriptionExpiredAndCancel", false)
    }
}
