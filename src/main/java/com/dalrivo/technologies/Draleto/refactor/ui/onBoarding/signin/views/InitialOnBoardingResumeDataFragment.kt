/*
 * Shows the onboarding summary screen: a ViewPager2 with a "weight" page and a "daily_nutrition"
 * page fed by SetAllAdapter, a partly highlighted title, and a main button that decides where
 * onboarding goes next. Bundle arguments are read lazily, and shared state lives in the
 * activity-scoped OnBoardingViewModel and SignInViewModel, so other onboarding screens see the
 * same data. onCreateView builds the binding by looking up required child views. onViewCreated
 * then creates the adapter and calls setupViews, setupObservers and setupListeners, in that order,
 * because setupViews fills the adapter's items. The button routes by flow type, redo-diet state,
 * permissions, NPS preference and stored user id. onPause saves the latest data as JSON under the
 * status "RESUME_DATA", and onCreate checks that status.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import adapters.SetAllAdapter
import analytics.AnalyticsLog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataPersonal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FragmentInitialOnBoardingResumeDataBinding
import com.dalrivo.technologies.Draleto.databinding.ToolbarOnBoardingBinding
import enums.OnBoardingScreenEvent
import extensions.isDarkMode
import utils.ViewUtils.setDebouncedClickListener
import extensions.setVisible
import extensions.showLoading
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import me.relex.circleindicator.CircleIndicator3
import navigation.safeNavigate
import onboarding.ActionResumeDataToRegister
import onboarding.ActionResumeDataToSaveProgress
import app.onboarding.BaseOnBoardingFragment
import permissions.PermissionsManager
import app.healthconnect.UserSession
import signin.SignInViewModel
import prefs.PreferenceUtils
import bindingutils.ViewBindingUtils
import onboarding2.OnBoardingViewModel
import app.utils.AppUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Hilt entry point, needed for the field injection of permissionsManager; inherited members such
 * as mSharedPreferences and draletoAnalyticsManager are used throughout.
 */
@AndroidEntryPoint
class InitialOnBoardingResumeDataFragment : BaseOnBoardingFragment() {


    // Delegated properties (equivalent to "by viewModels()" and "by lazy")
    val onBoardingViewModel: OnBoardingViewModel by viewModels({ requireActivity() })



    /**
     * Scoped to the activity like onBoardingViewModel; its scrollProgress receives the pager's
     * fractional position from pageChangeCallback and is reset to 0 in setupViews.
     */
    private val signInViewModel: SignInViewModel by viewModels({ requireActivity() })

    /**
     * Assigned in onViewCreated just before setupViews, which clears and refills its items;
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var setAllAdapter: SetAllAdapter

    @Inject
    lateinit var permissionsManager: PermissionsManager


    /**
     * Set in setupViews from onBoardingViewModel.onBoardingLastData, or in onCreate when a planner
     * flow resumes; reading it before either assignment throws.
     */
    lateinit var userData: OnBoardingUserLastData


    /**
     * Filled in onCreateView from the manually looked-up views; the binding getter below throws
     * NullPointerException while this is still null.
     */
    private var _binding: FragmentInitialOnBoardingResumeDataBinding? = null
    val binding get() = _binding!!

    // Lazy-inited values based on Bundle args
    private val flowType: String by lazy {
        // Defaults to "normal" when absent; the code branches only on "trackCalories" and
        // "planner", so any other value takes the planner-style path in
        // handleOnboardingNavigation.
        arguments?.getString("ARGS_FLOW_TYPE") ?: "normal"
    }
    private val selectedDietType: String by lazy {
        arguments?.getString("ARGS_SELECTED_DIET_TYPE") ?: "weight_loss"
    }

    private val onBoardingCompleteData: OnBoardingCompleteData by lazy {
        // The safe cast falls back to an empty OnBoardingCompleteData when the argument is missing
        // or of another type, so later reads of typeOfDiet never see null from here.
        arguments?.getSerializable("ARGS_SELECTED_DIET") as? OnBoardingCompleteData
            ?: OnBoardingCompleteData()
    }

    private val isPostFlow: Boolean by lazy {
        arguments?.getBoolean("ARGS_POST_FLOW") ?: false
    }

    private val isFromPlanner: Boolean by lazy {
        arguments?.getBoolean("ARGS_IS_FROM_PLANNER") ?: false
    }

    private val isRedoDietFlag: Boolean by lazy {
        // Combined with objectiveData.redoDiet in handleOnboardingNavigation; either one being
        // true selects the save-and-open-menu path for the trackCalories flow.
        arguments?.getBoolean("ARGS_REDO_DIET", false) ?: false
    }

    private val isEditMode: Boolean by lazy {
        // Read from ARGS_IS_FROM_DIET; when true, the one-time analytics events and the NPS screen
        // are skipped, and back press opens the menu.
        arguments?.getBoolean("ARGS_IS_FROM_DIET", false) ?: false
    }

    // ---- s12-c3: the names MultiListener (kind 18, the permission result) reads this screen by.
    /** The ARGS_REDO_DIET argument ([isRedoDietFlag]). */
    fun isRedoDiet(): Boolean = isRedoDietFlag

    /** [onBoardingViewModel] under the spelling MultiListener uses. */
    val onboardingViewModel: OnBoardingViewModel
        get() = onBoardingViewModel
    // ---- end s12-c3

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Posts position plus offset on every scroll frame, e.g. halfway from page 0 to page 1 gives
     * 0.5; postValue is used because it can be called from any thread.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            signInViewModel.scrollProgress.postValue(position + positionOffset)
        }
    }

    companion object {
        @JvmStatic
        fun highlightText(textView: TextView, fullText: String, textToHighlight: String, highlightColor: Int) {
            // Colors only the first occurrence of textToHighlight; e.g. fullText "Good diet" with
            // textToHighlight "Good" spans indexes 0 to 4.
            val spannableString = SpannableString(fullText)
            val startIndex = fullText.indexOf(textToHighlight)
            val endIndex = startIndex + textToHighlight.length
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span
            // uncolored.
            spannableString.setSpan(ForegroundColorSpan(highlightColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
        }
    }
    /**
     * Chooses one of three routes: save and open MenuActivity for a redo diet in trackCalories;
     * the trackCalories route through NPS, permissions and register/save-progress when water
     * tracking is off; otherwise the create-plan-with-AI screen.
     */
    fun handleOnboardingNavigation(
        localOnboardingData: OnBoardingUserLastData,
        userDataRoom: OnBoardingUserDataPersonal,
    ) {
        println("useCase ${localOnboardingData.scaleData.foodData.activityData.personalData.objectiveData.useCase}")
        // Limpiar backup
        if (flowType == "trackCalories") {
            // Putting null for a SharedPreferences string removes the key, so the backup of
            // complete data is dropped only for the trackCalories flow.
            mSharedPreferences.prefs.edit().putString("USER_COMPLETE_DATA_BACKUP", null).apply()
        }

        // A redo can come from the stored objective data or from the ARGS_REDO_DIET argument, but
        // it only applies when flowType is "trackCalories".
        val shouldUsePlannerFlow = (userDataRoom.objectiveData.redoDiet == true || isRedoDietFlag) &&
                flowType == "trackCalories"

        if (shouldUsePlannerFlow) {
            // Loading stays visible until the saved result emits; failures are hidden by the
            // failureLiveData observer in setupObservers.
            showLoading(true)


            val result = onBoardingViewModel.saveOnBoardingData(
                localOnboardingData,
                onBoardingCompleteData,
                false,
                null,
                isPostFlow
            )
            // Any emitted value, whatever its content, leads to MenuActivity; observing with
            // viewLifecycleOwner stops this once the view is destroyed.
            result.observe(viewLifecycleOwner) {
                navigateToMenu()
            }

        } else if (flowType == "trackCalories" && !onBoardingViewModel.isTrackWater) {
            if(!isEditMode){
                val analyticsManager = draletoAnalyticsManager
                val preferences = analyticsManager.preferences
                // Fires "onboardingAllSet" only once per install, and only while no user is signed
                // in; the preference flag written below blocks repeats.
                if (!preferences.prefs.getBoolean("ONBOARDING_ALL_SET", false) && UserSession.currentUser == null) {
                    val bundle = Bundle()
                    AnalyticsLog.logBundle(
                        "======== logevent setOnBoardingAllSet ",
                        bundle,
                        " =======",
                        "LogEvent",
                        analyticsManager
                    ).logEvent(bundle, "onboardingAllSet")
                    PreferenceUtils.putBoolean(preferences.prefs, "ONBOARDING_ALL_SET", true)
                }
            }
            val hasUsageStatsPermission = permissionsManager.hasUsageStatsPermission()
            val hasActivityRecognitionPermission =
                permissionsManager.hasActivityRecognitionPermission(requireContext())
            val canShowNpsInOnboarding = mSharedPreferences.prefs.getBoolean("canShowNpsInOnboarding", false)
            // The NPS screen takes priority over every later step; the return ends the method so
            // no second navigation happens.
            if (canShowNpsInOnboarding && !isEditMode && !mSharedPreferences.isNpsAnswered()) {
                val bundle = Bundle()

                findNavController().navigate(R.id.A_draletoNps, bundle, null)
                return
            } else {
                // Both usage stats and activity recognition permissions are required; if either is
                // missing, the Tamagotchi screen opens with ARGS_IS_FROM_ONBOARDING set to true.
                if(hasUsageStatsPermission && hasActivityRecognitionPermission){
                    // With no stored user id, targets are built and the user goes to registration;
                    // with an id, the passed data goes to the save-progress screen unchanged.
                    if(mSharedPreferences.getUserId().isEmpty()){
                        // Reads the view model's copy rather than the localOnboardingData
                        // parameter, and throws if it is null.
                        val localOnBoardingData = onBoardingViewModel.onBoardingLastData!!
                        // A missing or empty velocity is set to "Recomendado" before the targets
                        // are computed, so the builders always see a value.
                        if (localOnBoardingData.velocity.isNullOrEmpty()) localOnBoardingData.velocity = "Recomendado"
                        val typeOfDiet = onBoardingCompleteData.typeOfDiet
                        if (flowType == "planner") {
                            localOnBoardingData.buildTargetCaloriesAndMacrosWithTypeOfDiet(
                                typeOfDiet,
                                requireContext()
                            )
                        } else {
                            localOnBoardingData.buildTargetCaloriesAndMacros(
                                requireContext(),
                                typeOfDiet
                            )
                        }
                        val action =
                            ActionResumeDataToRegister(localOnBoardingData)
                        findNavController().navigate(action)
                    }else{
                        findNavController().navigate(ActionResumeDataToSaveProgress(localOnboardingData))
                    }
                }else{
                    val bundle = BaseUtils.bundleBoolean("ARGS_IS_FROM_ONBOARDING", true)
                    val destinationId = R.id.A_Tamagotchi
                    findNavController().navigate(destinationId, bundle, null)
                }
            }

        } else {
            if(!isEditMode){
                val analyticsManager = draletoAnalyticsManager
                val preferences = analyticsManager.preferences
                // The planner event has its own flag and, unlike the trackCalories event, does not
                // check UserSession.currentUser.
                if (!preferences.prefs.getBoolean("ONBOARDING_ALL_SET_PLANNER", false)) {
                    val bundle = Bundle()
                    AnalyticsLog.logBundle(
                        "======== logevent setOnBoardingAllSetPlanner ",
                        bundle,
                        " =======",
                        "LogEvent",
                        analyticsManager
                    ).logEvent(bundle, "onboardingAllSetPlanner")
                    PreferenceUtils.putBoolean(preferences.prefs, "ONBOARDING_ALL_SET_PLANNER", true)
                }
            }
            // Reached for every flow other than "trackCalories", and for trackCalories when
            // isTrackWater is true.
            findNavController().safeNavigate(R.id.A_CreatePlanWithAi, null)
        }
    }

    fun navigateToMenu() {
        val intent = Intent(requireContext(), MenuActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops the current task, so back from the menu
            // cannot return to onboarding.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        // The result is set before finish so the caller of this activity receives RESULT_OK.
        activity?.setResult(AppCompatActivity.RESULT_OK)
        activity?.finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only while the view model is loading and the stored status is not "RESUME_DATA".
        // For the "planner" flow with data present, handleOnboardingNavigation is called right
        // away and goes to its last branch, opening the create-plan screen.
        if(mSharedPreferences.getOnBoardingStatus() != "RESUME_DATA" &&
            onBoardingViewModel.isLoading
            ){
            val onBoardingData = mSharedPreferences.getOnBoardingStatus()
            // An empty or null status means nothing to resume, so loading is cleared and nothing
            // else runs.
            if (onBoardingData.isNullOrEmpty()) {
                onBoardingViewModel.isLoading = false
                return
            }
            onBoardingViewModel.onBoardingLastData?.let{ validatedData ->
                userData = validatedData
                if(flowType == "planner"){
                    val personalDataRoom = onBoardingViewModel.personalData!!
                    handleOnboardingNavigation(userData, personalDataRoom)
                }
            }

        }else{
            onBoardingViewModel.isLoading = false
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val themedInflater = LayoutInflater.from(requireContext())
        // Inflated with no parent and attachToRoot false; the fragment container attaches the
        // returned root itself.
        val rootView = themedInflater.inflate(2131558757, null, false)

        // Busca una vista obligatoria del layout; si falta, falla con el nombre del recurso
        fun requireChild(id: Int): View {
            val child: View? = ViewBindingUtils.findChildViewById(rootView, id)
            // The message names the missing resource, so a layout without a required child fails
            // at creation with a readable error.
            return child ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
            )
        }

        val labelView = requireChild(2131362179) as AppCompatTextView
        val contentLayout = requireChild(2131362234) as ConstraintLayout
        val actionButton = requireChild(2131362337) as AppCompatButton
        val bottomLayout = requireChild(2131362757) as ConstraintLayout
        // Looked up only so a missing view fails early; the result is not kept in the binding,
        // like the second unassigned lookup below.
        requireChild(2131363310) as AppCompatButton
        val indicatorView = requireChild(2131363991) as CircleIndicator3
        val animationView = requireChild(2131364538) as LottieAnimationView
        val cardLayout = requireChild(2131364669) as ConstraintLayout
        val scrollView = requireChild(2131365249) as ScrollView
        val separatorView = requireChild(2131365283)
        val toolbarLayout = ToolbarOnBoardingBinding.bind(requireChild(2131365943))
        val bottomSpaceView = requireChild(2131366751)
        val topSpaceView = requireChild(2131366770)
        val pagerView = requireChild(2131366856) as ViewPager2
        requireChild(2131366858) as ConstraintLayout
        val pagerLayout = requireChild(2131366862) as ConstraintLayout
        val headerTextView = requireChild(2131366863) as TextView
        val bodyTextView = requireChild(2131366864) as TextView
        val footerTextView = requireChild(2131366865) as TextView

        val rootLayout = rootView as ConstraintLayout
        // Arguments are positional and must follow the binding constructor's order; a swapped pair
        // of same-typed views would compile but bind the wrong widgets.
        _binding = FragmentInitialOnBoardingResumeDataBinding(
            rootLayout,
            labelView, contentLayout, actionButton, bottomLayout,
            indicatorView, animationView, cardLayout, scrollView, separatorView,
            toolbarLayout, bottomSpaceView, topSpaceView, pagerView, pagerLayout, headerTextView,
            bodyTextView, footerTextView
        )
        return rootLayout
    }
    override fun onPause() {
        super.onPause()
        val lastOnboardingData = onBoardingViewModel.onBoardingLastData
        // The safe-call chain skips saving when any nested level is null; redo-diet sessions and
        // sessions still loading are not saved either.
        lastOnboardingData?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.let {
            if (it.redoDiet != true  && !onBoardingViewModel.isLoading
            ) {
                Log.d("SAVE_ONBOARDING_DATA", "RESUME_DATA")
                mSharedPreferences.setOnBoardingStatus("RESUME_DATA")
                // The last data is copied into the complete data before serializing, so the stored
                // JSON includes the latest edits.
                onBoardingViewModel.getCompleteData().setOnboardingLastData(lastOnboardingData)
                val localOnboardingData = Gson().toJson(
                    onBoardingViewModel.getCompleteData()
                )
                mSharedPreferences.setOnBoardingData(localOnboardingData)
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Set on each resume so the toolbar is the support action bar again after returning from
        // another screen.
        val toolbar = binding.toolbarLayout.toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        binding.toolbarLayout.closeButton.setOnClickListener {
            navigateToMenu()
        }
        binding.toolbarLayout.progressBar.setVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Without both pieces of onboarding data, onboarding restarts and the return skips adapter
        // setup, so the non-null assertions in setupViews are not reached.
        if(onBoardingViewModel.onBoardingLastData == null || onBoardingViewModel.personalData == null){
            initOnBoardingAgain(isEditMode)
            return
        }

        setAllAdapter = SetAllAdapter(
            requireContext(),
            signInViewModel,
            onBoardingViewModel.getCompleteData(),
            isFromPlanner,
            selectedDietType,
            isDarkMode(),
            mSharedPreferences.getDatabaseLanguage(),
            this,
            onBoardingViewModel,
        )

        val viewPager = binding.pagerView
        viewPager.adapter = setAllAdapter
        // With only two pages, a limit of 2 keeps both pages created while swiping.
        viewPager.offscreenPageLimit = 2 // Increase off-screen page limit to pre-load pages
        viewPager.setPageTransformer(ScalePageTransformer()) // Add a page transformer for animation


            // Observer to detect when the ViewPager2 has been laid out.
            binding.pagerView.viewTreeObserver.addOnGlobalLayoutListener {
            }

        // Configuración de vistas
        setupViews()
        setupObservers()
        setupListeners()
    }

    override fun setupListeners() {
        // Registrar callback de cambio de página

        binding.pagerView.registerOnPageChangeCallback(pageChangeCallback)

        // Returning false leaves the touch unconsumed, so ViewPager2 handles swipes as usual.
        binding.pagerView.setOnTouchListener { _, _ ->
            false
        }

        // Only in edit mode does back open MenuActivity instead of going to the previous screen.
        if(isEditMode){
            activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToMenu()
                }
            })
        }

    }


    override fun setupObservers() {
        // Any failure just hides the loading overlay shown by the redo-diet save path.
        onBoardingViewModel.failureLiveData.observe(viewLifecycleOwner) {
            showLoading(false)
        }
    }

    override fun setupViews() {

        // Secuencia principal
        onBoardingViewModel.setCurrentPage(-100)
        // onViewCreated has already checked this is non-null before calling here.
        userData = onBoardingViewModel.onBoardingLastData!!

        if (flowType == "trackCalories"){
            // Clearing isLoading here lets onPause save the data for the trackCalories flow.
            onBoardingViewModel.isLoading = false
        }

        //lógica para detectar invertir ordenes de secuencia
        if(userData.scaleData.foodData.activityData.personalData.objectiveData.useCase == "trackCalories" && !onBoardingViewModel.isTrackWater){
            // For trackCalories without water tracking, weight comes first; every other case shows
            // nutrition first, hides the label and header views, and copies userData into
            // onBoardingCompleteData.
            setAllAdapter.items.clear()
            setAllAdapter.items.addAll(arrayListOf("weight", "daily_nutrition"))
            setAllAdapter.notifyDataSetChanged()
        }else{
            setAllAdapter.items.clear()
            setAllAdapter.items.addAll(arrayListOf("daily_nutrition", "weight"))
            setAllAdapter.notifyDataSetChanged()
            binding.labelView.setVisible(false)
            binding.headerView.setVisible(false)
            onBoardingCompleteData.setOnboardingLastData(userData)
        }

        // Linked after the items are set so the indicator dot count matches the pages.
        binding.indicatorView.setViewPager(binding.pagerView)
            // Cálculos con conversiones
        val userDataRoom = onBoardingViewModel.personalData!!
            val tempCalories = if (isFromPlanner) {
                AppUtils.roundToDecimals(AppUtils.kcalToKj(userData.macrosAndCaloriesData.calories), 2)
            } else {
                AppUtils.roundToDecimals(userData.macrosAndCaloriesData.calories, 2)
            }


            val targetGoalWeight = userData.goalWeight
            val massVolumeSelected = userDataRoom.massVolumeSelected
            // Any unit value other than "metric" or "imperial" throws InconsistentData and stops
            // setupViews before the button listener is attached.
            val weightUnit = when (userDataRoom.massVolumeSelected) {
                "metric" -> getString(2132019501)
                "imperial" -> getString(2132019526)
                else -> throw Failure.InconsistentData()
            }
            val displayGoalWeight = if (massVolumeSelected == "imperial") {
                AppUtils.roundToDecimals(AppUtils.kgToLbs(targetGoalWeight, false), 2)
            } else {
                targetGoalWeight
            }

        // Resets the shared scroll progress to the first page before the user swipes.
        signInViewModel.scrollProgress.postValue(0f)


            // Configuración del botón principal
            setDebouncedClickListener(200L, {
                // Debounced by 200 ms, so a double tap triggers one navigation; it uses the
                // userData and userDataRoom captured during setup.
                handleOnboardingNavigation(
                    localOnboardingData = userData,
                    userDataRoom = userDataRoom
                )
            }, binding.actionButton, viewLifecycleOwner)

            // Eventos iniciales
            val startEvent = OnBoardingScreenEvent.ONBOARDING_OVERVIEW


        // Logged once per view creation, with isEdit telling edit sessions apart from first-time
        // onboarding.
        onBoardingViewModel.logScreenEvent(startEvent, isEdit = isEditMode)


        lifecycleScope.launch {
        }


        val greenColor = ContextCompat.getColor(requireContext(), R.color.color_3)
        if(flowType == "trackCalories" && !onBoardingViewModel.isTrackWater){
            val firstPart = getString(R.string.label_word_trial_2)
            val titleMesagge = getString(R.string.label_trial_mesagge)
            // In the trial variant only the first matching part of the message is green; the other
            // branch passes the whole message as its own highlight, coloring it all.
            highlightText(binding.titleView, titleMesagge, firstPart, greenColor)

        } else {
            val message = getString(R.string.label_good_diet)
            highlightText(binding.titleView, message, message, greenColor)
        }
    }

}
/**
 * Scales, fades and shifts pager pages by distance from center. At position 0.5, scale is 0.925,
 * alpha 0.5 and translationX is minus a eighth of the width. At position 1, scale is 0.85 and
 * alpha 0.
 */
class ScalePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val absPosition = abs(position)
        // Scale down pages that are off-screen.
        page.scaleX = 1 - (0.15f * absPosition)
        // The same factor on both axes keeps the page's proportions while it shrinks.
        page.scaleY = 1 - (0.15f * absPosition)

        // Fade out pages that are off-screen.
        page.alpha = 1f - absPosition

        // Add a subtle translation on the X-axis to create a "swipe" effect.
        page.translationX = -position * (page.width * 0.25f)
    }
}
