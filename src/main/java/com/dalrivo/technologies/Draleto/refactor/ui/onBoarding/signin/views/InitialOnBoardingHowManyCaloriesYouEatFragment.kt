/*
 * Shows a full-screen onboarding step with a Rive flame animation whose toolbar image, title and
 * button appear one after another. onCreateView builds the view binding by hand. onViewCreated
 * then runs setupViews, setupListeners and the insets listener, in that order. setupViews marks
 * the activity-scoped onboarding view model as in tutorial and sends a one-time analytics event.
 * It may also open the paywall activity and prepares the activity-scoped paywall view model for
 * billing. Because both view models are activity-scoped, their state is shared with other screens
 * of the same activity.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import app.listeners.ClickDispatcher
import app.onboarding.CoachComponent
import app.payments.BillingSetupParams
import androidx.core.content.ContextCompat
import utils.ViewUtils
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.databinding.ToolbarBinding
import insets.WindowInsetsHandler
import onboarding2.OnBoardingViewModel
import paywall.PaywallViewModel
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.rive.runtime.kotlin.RiveAnimationView

class InitialOnBoardingHowManyCaloriesYouEatFragment :
    CoachComponent() {

    /**
     * Assigned only at the end of a successful onCreateView; reading binding before that throws
     * because of the non-null assertion.
     */
    private var _binding: CalendarBinding? = null
    val binding get() = _binding!!

    private val onBoardingViewModel by activityViewModels<OnBoardingViewModel>()

    private val tutorialViewModel by activityViewModels<PaywallViewModel>()


    private val showPayWall = lazy {
        val user = FirebaseAuth.getInstance().currentUser
        user == null || (!user.email.isNullOrEmpty() && user.email!!.contains("@gmail.com"))
    }

    /**
     * True only when a stored profile exists and its isProfileComplete() returns false. A null
     * profile gives null == false, which is false.
     */
    private val isProfileComplete by lazy {
        mSharedProfile.getProfile()?.isProfileComplete() == false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, and the cast below requires its root to be a
        // FrameLayout.
        val view = LayoutInflater.from(requireContext()).inflate(2131558754, null, false)
        // Id of the view that is checked next; reported if it is missing
        var missingId = 2131362136
        // Before each lookup, missingId is set to the id about to be checked. If a lookup fails,
        // the exception therefore names the first view that was not found.
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362136)
        if (button != null) {
            missingId = 2131364423
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364423) != null) {
                missingId = 2131365135
                val riveView = ViewBindings.findChildViewById<RiveAnimationView>(view, 2131365135)
                if (riveView != null) {
                    missingId = 2131365755
                    val textView = ViewBindings.findChildViewById<TextView>(view, 2131365755)
                    if (textView != null) {
                        missingId = 2131365943
                        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131365943)
                        if (toolbarView != null) {
                            val toolbarBinding = ToolbarBinding.bind(toolbarView)
                            val layout = view as FrameLayout
                            _binding = CalendarBinding(layout, button, riveView, textView, toolbarBinding)
                            return layout
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        // The insets listener is attached to the root only after the views and listeners are set
        // up.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsHandler(this, 17))
    }

    override fun setupListeners() {
        with(binding) {
            button.setOnClickListener(ClickDispatcher(this@InitialOnBoardingHowManyCaloriesYouEatFragment, 26))
        }


    }

    override fun setupObservers() {

    }

    override fun setupViews() {

        // Clears the view model's first object with null each time this screen's views are set up.
        onBoardingViewModel.setFirstObject(null)

        onBoardingViewModel.isInTutorial.value = true



        val sharedPreferences = draletoAnalyticsManager.sharedPreferencesDraleto
        try {
            // The flag is written before the event is logged, so a failure while logging still
            // leaves the flag set and the event is not retried later.
            if (!sharedPreferences.prefs.getBoolean("showOnboardingStartTutorialSent", false)) {
                val editor = sharedPreferences.prefs.edit()
                editor.putBoolean("showOnboardingStartTutorialSent", true)
                editor.apply()
                Log.d("LogEvent", "========= showOnboardingStartTutorial =========")
                draletoAnalyticsManager.getEventLogger().logEvent(Bundle(), "showOnboardingStartTutorial")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // This runs when isProfileComplete is false, which covers both a missing profile and a
        // profile that reports itself complete.
        if (!isProfileComplete) {
            mSharedPreferences.setTutorialTallariaDone("incompleted")
        }

        // The paywall opens on every call to setupViews while the cached condition holds,
        // including when the view is recreated.
        if (showPayWall.value) {
            startActivity(Intent(requireContext(), PayWallActivity::class.java))
        }

        with(binding) {
            includeToolbar.toolbar.background = ContextCompat.getDrawable(requireContext(), R.color.black)
            mSharedPreferences.setLastDailyRecordMealPlanBuilder(null)
            // The artboard name is chosen from the current theme, and both names are looked up in
            // the same raw Rive file.
            val artboard = if (ViewUtils.isDarkMode(this@InitialOnBoardingHowManyCaloriesYouEatFragment)) "flameDark" else "flameLight"
            try {
                riveView.setRiveResource(
                    resId = R.raw.flame_on_boarding_2,
                    artboardName = artboard,
                    stateMachineName = "State Machine"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            includeToolbar.imageView.visibility = View.INVISIBLE
            textviewToolbar.visibility = View.INVISIBLE
            button.visibility = View.INVISIBLE

            // The delays are staggered: the image shows at 1000 ms, the title at 1500 ms and the
            // button at 2000 ms.
            Handler(Looper.getMainLooper()).postDelayed({ includeToolbar.imageView.visibility = View.VISIBLE }, 1000L)

            Handler(Looper.getMainLooper()).postDelayed({ textviewToolbar.visibility = View.VISIBLE }, 1000L + 1000L / 2)
            Handler(Looper.getMainLooper()).postDelayed({ button.visibility = View.VISIBLE }, 2 * 1000L)


            // The callback is tied to viewLifecycleOwner, so it is removed when this view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are consumed so the user stays on this screen
                }
            })
        }

        // The paywall view model is prepared with the calorie-tracking tutorial billing setup and
        // is flagged as not running inside the paywall activity.
        with(tutorialViewModel) {
            initializeWithDefaults(
                application = requireActivity().application,
                isPaywallActivity = false,
                priceVariant = null,
                billingSetupParamsType = BillingSetupParams.TRACK_CALORIES_TUTORIAL
            )
        }

    }

}
