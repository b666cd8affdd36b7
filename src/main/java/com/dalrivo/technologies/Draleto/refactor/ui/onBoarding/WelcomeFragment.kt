/*
 * Runs the first onboarding screen. It restores the last onboarding step from preferences and
 * wires buttons that continue onboarding, go to the analysis screen or open the login activity. It
 * also lets the user switch the app language between ES and EN. After the layout is bound by hand
 * in onCreateView, setupViews attaches every click handler and starts the initial data fetch on
 * the activity-scoped onboarding view model. A language change stores the new code, applies it as
 * the application locale and restarts the app at the splash activity in a fresh task.
 * loginWithToken shows a loading state while the view model signs in with a token and hides it
 * once the result arrives.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding

import analytics.SmartLookManager
import android.animation.ValueAnimator
import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.LoginActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import utils.ViewUtils.setOnDebouncedClickListener
import extensions.showLoading
import extensions.visible
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import androidx.appcompat.app.AppCompatDelegate as LocaleDelegate
import androidx.core.os.LocaleListCompat as LanguageTagList
import login.LoginPasswordViewModel
import constants.OnBoardingStepEnum
import onboarding.BaseOnboardingFragment
import onboarding2.OnBoardingViewModel
import app.database.migrations.BackupPreferences
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings as ViewBindingFinder
import androidx.activity.result.contract.ActivityResultContracts

class WelcomeFragment : BaseOnboardingFragment() {

    /**
     * Provides the preferences holding the one-time POST_HOG_ONBOARDING_READY flag read in
     * setupViews.
     */
    @Inject
    lateinit var smartLookManager: SmartLookManager

    /**
     * Supplies customId and backupCustomId; both are logged, and customId decides whether the
     * measurement answer is logged in setupViews.
     */
    @Inject
    lateinit var sharedPreferencesBackup: BackupPreferences

    /**
     * Non-null between onCreateView and onDestroyView; every setup method dereferences it with !!.
     */
    var binding: FragmentLoginPasswordBinding? = null
    val onboardingViewModel by activityViewModels<OnBoardingViewModel>()
    private val viewModel by activityViewModels<LoginPasswordViewModel>()

    // Names the listeners and observers use for members above: onBoardingViewModel is the same
    // activity-scoped onboardingViewModel; changeLanguage is changeLocale (the language buttons);
    // authenticateWithToken and signInWithToken (a token handed back by a sign-in) are loginWithToken.
    val onBoardingViewModel: OnBoardingViewModel get() = onboardingViewModel
    fun changeLanguage(languageTag: String) = changeLocale(languageTag)
    fun authenticateWithToken(token: String, isNewUser: Boolean) = loginWithToken(token, isNewUser)
    fun signInWithToken(token: String, isNewUser: Boolean) = loginWithToken(token, isNewUser)
    /**
     * True only when the fragment was opened with isBack set to true, and in that case it keeps
     * the one-time tracking block in setupViews from running.
     */
    private val startupFlag by lazy { arguments?.getBoolean("isBack") ?: false }

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Same hand-written binding as elsewhere: missingId is moved to each required child's ID
        // before its lookup, so the exception names the first view not found. Some children are
        // only checked for presence and are not passed to the binding.
        val view = inflater.inflate(2131558927, container, false)
        var missingId = 2131362955
        if ((ViewBindingFinder.findChildViewById(view, 2131362955) as ConstraintLayout?) != null) {
            missingId = 2131363023
            val button = ViewBindingFinder.findChildViewById(view, 2131363023) as AppCompatButton?
            if (button != null) {
                missingId = 2131363682
                if ((ViewBindingFinder.findChildViewById(view, 2131363682) as Guideline?) != null) {
                    missingId = 2131363884
                    if ((ViewBindingFinder.findChildViewById(view, 2131363884) as ImageView?) != null) {
                        missingId = 2131363885
                        val imageView = ViewBindingFinder.findChildViewById(view, 2131363885) as ImageView?
                        if (imageView != null) {
                            missingId = 2131363887
                            if ((ViewBindingFinder.findChildViewById(view, 2131363887) as ImageView?) != null) {
                                missingId = 2131364005
                                val layout = ViewBindingFinder.findChildViewById(view, 2131364005) as LinearLayout?
                                if (layout != null) {
                                    missingId = 2131364006
                                    val textView = ViewBindingFinder.findChildViewById(view, 2131364006) as TextView?
                                    if (textView != null) {
                                        missingId = 2131364575
                                        val textView2 = ViewBindingFinder.findChildViewById(view, 2131364575) as TextView?
                                        if (textView2 != null) {
                                            missingId = 2131364576
                                            val textView3 = ViewBindingFinder.findChildViewById(view, 2131364576) as TextView?
                                            if (textView3 != null) {
                                                missingId = 2131364595
                                                val linearLayout = ViewBindingFinder.findChildViewById(view, 2131364595) as LinearLayout?
                                                if (linearLayout != null) {
                                                    missingId = 2131365841
                                                    if ((ViewBindingFinder.findChildViewById(view, 2131365841) as TextView?) != null) {
                                                        missingId = 2131366764
                                                        val firstView = ViewBindingFinder.findChildViewById<View>(view, 2131366764)
                                                        if (firstView != null) {
                                                            missingId = 2131366766
                                                            val secondView = ViewBindingFinder.findChildViewById<View>(view, 2131366766)
                                                            if (secondView != null) {
                                                                val root = view as RelativeLayout
                                                                binding = FragmentLoginPasswordBinding(
                                                                    root, button, imageView, layout,
                                                                    textView, textView2, textView3,
                                                                    linearLayout, firstView, secondView, 10
                                                                )
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-empty stored key is matched against each OnBoardingStepEnum key, and a key
        // matching no entry falls back to the first entry. An empty or absent key leaves
        // onBoardingEvent unchanged.
        val eventName = mSharedPreferences.preferences.getString("LAST_ONBOARDING_EVENT", "")
        if ((eventName ?: "").isNotEmpty()) {
            onboardingViewModel.onBoardingEvent =
                OnBoardingStepEnum.entries.firstOrNull {
                    it.key == (mSharedPreferences.preferences.getString("LAST_ONBOARDING_EVENT", "") ?: "")
                }
                    ?: OnBoardingStepEnum.entries.first()
        }

        // setupListeners is not called here; every click handler is attached inside setupViews.
        setupViews()
        setupObservers()

        var currentAngle = 0f
        val animator = android.animation.ValueAnimator.ofFloat(currentAngle, 360f).apply {
            duration = 60000 // 60 segundos por rotación
            repeatCount = 20 // repetir 20 veces
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                currentAngle = valueAnimator.animatedValue as Float
            }
        }
        animator.start()
    }

    fun loginWithToken(token: String, isNewUser: Boolean) {
        // The group is looked up in the hosting activity, not in this fragment's layout; if it is
        // absent, nothing is shown.
        activity?.findViewById<Group>(2131363643)?.visible(true)
        // The liveData block runs the suspending login only once observed. With the fragment
        // itself as owner, the loading indicator is hidden on the first emitted result, whatever
        // that result is.
        showLoading(true)
        (liveData { emit(onboardingViewModel.loginWithToken(token, isNewUser)) }).observe(
            this
        ) {
            showLoading(false)
        }
    }

    override fun setupViews() {
        // Runs on every setupViews call, so FIRST_OPEN is logged again whenever this screen's
        // views are rebuilt.
        onboardingViewModel.setSteps(null)
        onboardingViewModel.logLastEvent(OnBoardingStepEnum.FIRST_OPEN)

        val smartLookPreferences = smartLookManager.sharedPreferences
        // -1 is the default for a missing key, so the flag is written as 1 only on the first
        // setup, and this branch is skipped afterwards.
        if (smartLookPreferences.preferences.getInt("POST_HOG_ONBOARDING_READY", -1) == -1) {
            println("-------------- INICIALIZANDO SMARTLOOK -----------------")
            smartLookPreferences.preferences.edit().putInt("POST_HOG_ONBOARDING_READY", 1).apply()
        }

        binding!!.button.setOnClickListener {
            findNavController().navigate(
                R.id.action_welcomeFragment_to_welcomePart2Fragment,
                bundleOf(
                    "isBack" to false
                )
            )
        }
        binding!!.layout.setOnClickListener {
            // The ad flag is stored before navigating, so it is already set when the analysis
            // screen starts.
            mSharedPreferences.setShowAd(true)
            findNavController().navigate(
                R.id.action_welcomeFragment_to_loggedAnalysisFragment,
                bundleOf(
                    "isBack" to false
                )
            )
        }
        binding!!.textView.setOnClickListener {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            intent.putExtra("openGoogleLogin", true)
            startActivity(intent)
        }
        // Launched in the view model's scope on the IO dispatcher, so the fetch outlives this view
        // and starts again on each setupViews call.
        onboardingViewModel.viewModelScope.launch(Dispatchers.IO) {
            onboardingViewModel.fetchInitialData()
        }

        Log.d("CUSTOM_ID", "customId " + sharedPreferencesBackup.backupCustomId)
        Log.d("CUSTOM_ID","customId " + sharedPreferencesBackup.customId)

        // isTrackWater lives on the activity-scoped view model, so this block runs at most once
        // per view model instance and never when arriving with isBack true. The flag is set even
        // when customId is null or empty, and logMeasurementAnswer1 runs only for a non-empty
        // customId.
        if (!onboardingViewModel.isTrackWater && !startupFlag) {
            val customId = sharedPreferencesBackup.customId
            if (customId != null && customId.isNotEmpty()) {
                CoroutineScope(Dispatchers.Main).launch {
                    onboardingViewModel.logMeasurementAnswer1(true)
                }
            }
            onboardingViewModel.isTrackWater = true
        }

        // The stored code is compared with "ES" as stored, while changeLocale always stores
        // uppercase codes. When it is ES, textView3 (the EN choice) gets the drawable and
        // textView2 is cleared; otherwise the reverse happens.
        val languageIsSpanish = mSharedPreferences.getAppLanguage() ==
                "ES".uppercase(Locale.ROOT)
        if (languageIsSpanish) {
            binding!!.textView2.background = null
            binding!!.textView3.background = ContextCompat.getDrawable(
                requireContext(),
                2131231249
            )
        } else {
            binding!!.textView3.background = null
            binding!!.textView2.background = ContextCompat.getDrawable(
                requireContext(),
                2131231248
            )
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { view, windowInsets ->
            windowInsets
        }
        // Both language choices are debounced at 1000 ms and bound to the view lifecycle;
        // textView2 selects ES and textView3 selects EN.
        setOnDebouncedClickListener(1000L, {
            changeLocale("ES")
        }, binding!!.textView2, viewLifecycleOwner)
        setOnDebouncedClickListener(1000L, {
            changeLocale("EN")
        }, binding!!.textView3, viewLifecycleOwner)
    }

    fun changeLocale(languageTag: String) {
        // Does nothing when the requested code equals the stored one ignoring case, for example
        // stored "ES" and a request for "es". Otherwise the app restarts below.
        if (mSharedPreferences.getAppLanguage().uppercase(Locale.ROOT) != languageTag.uppercase(Locale.ROOT)) {
            mSharedPreferences.setAppLanguage(languageTag.uppercase(Locale.ROOT))
            // The stored uppercase code is lowercased into a language tag for both locale APIs,
            // for example "EN" becomes "en".
            val enLanguage = mSharedPreferences.getAppLanguage().lowercase(Locale.ROOT)
            // From API 33 the platform LocaleManager sets the application locales; below that,
            // AppCompatDelegate does. Failures on either path are only logged, so the restart
            // below still happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    val localeManager = requireContext().getSystemService(LocaleManager::class.java)
                    if (localeManager != null) {
                        val localeList = LocaleList(Locale.forLanguageTag(enLanguage))
                        localeManager.applicationLocales = localeList
                    } else {
                        Log.e("LocaleChange", "LocaleManager is null on API 33+")
                    }
                } catch (e: Exception) {
                    Log.e("LocaleChange", "Error setting locale with LocaleManager", e)
                }
            } else {
                try {
                    // Para APIs anteriores a 33
                    val localeListCompat = LanguageTagList.forLanguageTags(enLanguage)
                    LocaleDelegate.setApplicationLocales(localeListCompat)
                } catch (e: Exception) {
                    Log.e("LocaleChange", "Error setting locale with AppCompatDelegate", e)
                }
            }

            // Restarting SplashActivity in a new, cleared task with no transition rebuilds every
            // screen under the new locale, and finishing this activity removes the old one.
            val intent = Intent(requireContext(), SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            activity?.overridePendingTransition(0, 0)
            activity?.finish()
        }
    }


    override fun setupObservers() {
        onboardingViewModel.loadingState.observe(viewLifecycleOwner) {
        }
    }

    override fun setupListeners() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; any binding!! access after this point throws.
        binding = null
    }
}
