/*
 * Collects the last onboarding answers, a goal weight and a loss or gain pace, on top of the scale
 * data held in the shared OnBoardingViewModel. setupViews reads that scale data and derives three
 * pace values from current weight and objective. It also clears goal weights that sit on the wrong
 * side of current weight and fills the weight, goal and pace displays, while setupListeners
 * attaches the click handlers and fragment result listeners. onPause writes userLastData into the
 * complete onboarding data and saves it as JSON in preferences, and onCreate can reuse stored last
 * data to jump straight to finishOnboardingStep. finishOnboardingStep builds calorie and macro
 * targets, stores a copy of the complete data in the view model and navigates on.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import utils.ViewUtils
import app.analytics.AnalyticsLogger
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.OnboardingLastDataBinding
import app.mealplan.BackActionCallback
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import constants.OnBoardingStepEnum
import constants.RouteDietText
import app.utils.AppUtils
import app.interop.InteropHelpers
import app.listeners.ClickDispatcher
import app.onboarding.BaseOnboardingFragment2
import app.onboarding.FragmentResultListener
import onboarding.LazyInitializer
import app.onboarding.NavigateToNextAction
import app.onboarding.ViewClickHandler
import app.control.BundleFactory
import app.healthconnect.UserSession
import androidx.viewbinding.ViewBindings
import utils.ResourceUtils
import onboarding2.OnBoardingViewModel
import androidx.core.os.bundleOf

class InitialOnboardingLastDataUserFragment : BaseOnboardingFragment2() {

    /**
     * Set in onCreateView once every required child is found; the many binding!! uses assume the
     * view exists, so the UI helpers may only run while the view is alive.
     */
    var binding: OnboardingLastDataBinding? = null

    /**
     * Scoped to the activity, so scaleData, lastData, isLoading and the complete onboarding data
     * are shared with the other onboarding screens.
     */
    val viewModel: OnBoardingViewModel by activityViewModels()

    val isCustomFlowLazy: Lazy<Any?> = lazy(LazyInitializer(this, 0))

    /**
     * Casts the lazily built value, so anything other than a Boolean throws ClassCastException on
     * first access.
     */
    val isCustomFlow: Boolean
        get() = isCustomFlowLazy.value as Boolean

    /**
     * Working copy of this step's answers, taken from viewModel.lastData or created from scaleData
     * and stored back there, so both always refer to the same object.
     */
    var userLastData: OnBoardingUserLastData? = null
    /**
     * Filled by Weight.calculateGoalWeightsArray in setupViews; the list below is filled by
     * Weight.calculateCurrentWeightArray from the displayed goal text.
     */
    val goalWeightOptions = ArrayList<String>()
    val currentWeightOptions = ArrayList<String>()

    /**
     * Each pace is a rate times current weight in kg, set in setupViews; all three stay 0.0 when
     * the objective is neither "Perder Peso" nor "Ganar Peso".
     */
    var recommendedLossGain:Double = 0.0
    var acceleratedLossGain:Double = 0.0
    var slowLossGain:Double = 0.0

    /**
     * Copied from the scale data and compared with "Perder Peso" and "Ganar Peso" to pick rates
     * and to check the goal weight.
     */
    var objective = ""

    /**
     * Index 0 is used when losing and index 1 when gaining; fastRates feeds the recommended pace,
     * mediumRates the accelerated pace and slowRates the slow pace.
     */
    val fastRates = arrayListOf(0.01, 0.005)
    val mediumRates = arrayListOf(0.015, 0.0075)
    val slowRates = arrayListOf(0.005, 0.0025)

    val trackingTypeLazy: Lazy<Any?> = lazy(LazyInitializer(this, 1))

    /** Tracking type string passed to the step percentage calculation. */
    val trackingType: String
        get() = trackingTypeLazy.value as String

    /**
     * Throws NullPointerException while userLastData is still null, so callers must run after
     * setupViews or onPause has filled it.
     */
    fun getMassVolumeSelected2(): String {
        return userLastData!!.scaleData.foodData.activityData.personalData.massVolumeSelected
    }

    /**
     * Returns the weight unit label for the selected measurement system.
     *
     * @throws Failure.InconsistentData if the measurement system is unknown
     */
    @Throws(Failure.InconsistentData::class)
    fun getMassVolumeUnitLabel(): String {
        val massVolumeSelected = getMassVolumeSelected2()
        return when (massVolumeSelected) {
            "metric" -> getString(R.string.cmeter_unit)
            "imperial" -> getString(R.string.hinches_unit)
            else -> throw Failure.InconsistentData()
        }
    }

    // ═════════════════════════════════════════
    // Lifecycle
    // ═════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onPause writes the marker "ONBOARDING_LAST_DATA"; when another screen was saved last and
        // the view model is still loading, stored last data is used to finish this step without
        // showing it.
        val nextOnboardingView = mSharedPreferences.lastOnboardingViewSaved
        if (nextOnboardingView != "ONBOARDING_LAST_DATA" && viewModel.isLoading){
                val nextOnboardingView = mSharedPreferences.lastOnboardingViewSaved
                if (!nextOnboardingView.isNullOrEmpty()) {
                    viewModel.lastData?.let {
                        userLastData = it
                        finishOnboardingStep()
                    }
                    // Returns even when lastData is null, leaving viewModel.isLoading true, so
                    // onPause skips its save for as long as the flag stays set.
                    return
                }
            }
        // Reached when no resume applies; clearing the flag lets onPause save the data from now
        // on.
        viewModel.isLoading = false

    }

    // ═════════════════════════════════════════
    // View Binding
    // ═════════════════════════════════════════

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.onboarding_last_data, container, false)
        // Every required child view is looked up; the first missing one is reported
        var id = 2131362331
        // The do-while(false) runs once and works as a breakable block: a failed lookup breaks out
        // with id still holding the missing view's id, and success returns before the loop ends.
        // Views not kept in a variable are only checked for presence.
        lookup@ do {
            val continueButton = ViewBindings.findChildViewById<View>(root, id) as AppCompatButton? ?: break@lookup
            id = 2131362694
            val weightContainer = ViewBindings.findChildViewById<View>(root, id) as ConstraintLayout? ?: break@lookup
            id = 2131362711
            val goalContainer = ViewBindings.findChildViewById<View>(root, id) as ConstraintLayout? ?: break@lookup
            id = 2131362776
            val speedContainer = ViewBindings.findChildViewById<View>(root, id) as LinearLayout? ?: break@lookup
            id = 2131362954
            ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: break@lookup
            id = 2131363296
            ViewBindings.findChildViewById(root, id) as AppCompatButton? ?: break@lookup
            id = 2131363673
            ViewBindings.findChildViewById(root, id) as Guideline? ?: break@lookup
            id = 2131363674
            ViewBindings.findChildViewById(root, id) as Guideline? ?: break@lookup
            id = 2131363868
            ViewBindings.findChildViewById(root, id) as ImageView? ?: break@lookup
            id = 2131363869
            ViewBindings.findChildViewById(root, id) as ImageView? ?: break@lookup
            id = 2131363870
            ViewBindings.findChildViewById(root, id) as ImageView? ?: break@lookup
            id = 2131363871
            val weightIcon = ViewBindings.findChildViewById<View>(root, id) as ImageView? ?: break@lookup
            id = 2131363873
            val goalIcon = ViewBindings.findChildViewById<View>(root, id) as ImageView? ?: break@lookup
            id = 2131363877
            ViewBindings.findChildViewById(root, id) as ImageView? ?: break@lookup
            id = 2131364268
            val velocityIcon = ViewBindings.findChildViewById<View>(root, id) as ImageView? ?: break@lookup
            id = 2131365880
            ViewBindings.findChildViewById(root, id) as TextView? ?: break@lookup
            id = 2131366101
            ViewBindings.findChildViewById(root, id) as TextView? ?: break@lookup
            id = 2131366213
            ViewBindings.findChildViewById(root, id) as TextView? ?: break@lookup
            id = 2131366649
            val weightText = ViewBindings.findChildViewById<View>(root, id) as TextView? ?: break@lookup
            id = 2131366650
            val goalText = ViewBindings.findChildViewById<View>(root, id) as TextView? ?: break@lookup
            id = 2131366476
            val velocityText = ViewBindings.findChildViewById<View>(root, id) as TextView? ?: break@lookup
            id = 2131366624
            ViewBindings.findChildViewById(root, id) as TextView? ?: break@lookup
            id = 2131366751
            val firstDivider: View = ViewBindings.findChildViewById(root, id) ?: break@lookup
            id = 2131366770
            val secondDivider: View = ViewBindings.findChildViewById(root, id) ?: break@lookup
            val rootLayout = root as ConstraintLayout
            // Only the kept views go into the binding, passed by position, so their order must
            // match the OnboardingLastDataBinding constructor.
            binding = OnboardingLastDataBinding(
                rootLayout, continueButton, weightContainer, goalContainer, speedContainer,
                weightIcon, goalIcon, velocityIcon, weightText, goalText, velocityText,
                firstDivider, secondDivider
            )
            return rootLayout
        } while (false)
        // getResourceName turns the failing id into its resource name so the exception message
        // names the missing view.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPause() {
        super.onPause()
        // onPause can run before setupViews has filled userLastData, for example when scaleData
        // was null; scaleData!! then throws if the view model still has no scale data.
        if (userLastData == null){
            val scaleData = viewModel.scaleData!!
            userLastData = viewModel.lastData ?: OnBoardingUserLastData(scaleData = scaleData).also {
                viewModel.lastData = it
            }
        }
        Log.d("FINAL_USER_LAST_DATA", userLastData.toString())
        // Saving is skipped when redoDiet is set or while the view model is loading; otherwise the
        // marker and the whole complete data, now holding userLastData, go into preferences as
        // Gson JSON.
        if (!userLastData!!.scaleData.foodData.activityData.personalData.objectiveData.redoDiet && !viewModel.isLoading){
            Log.d("SAVE_ONBOARDING_DATA", "ONBOARDING_LAST_DATA")
            mSharedPreferences.lastOnboardingViewSaved = "ONBOARDING_LAST_DATA"
            viewModel.getOnBoardingCompleteData().onboardingLastData = userLastData
            val onboardingCompleteJson = Gson().toJson(viewModel.getOnBoardingCompleteData())
            mSharedPreferences.lastOnboardingDataSaved = onboardingCompleteJson
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    // ═════════════════════════════════════════
    // Setup
    // ═════════════════════════════════════════

    override fun setupViews() {
        // Nothing on this screen can be computed without scale data, so onboarding restarts
        // through initOnBoardingAgain and the rest is skipped.
        if (viewModel.scaleData == null){
            initOnBoardingAgain(isCustomFlow)
        }else{
            val scaleData = viewModel.scaleData!!
            userLastData = viewModel.lastData ?: OnBoardingUserLastData(scaleData = scaleData).also {
                viewModel.lastData = it
            }

            binding!!.weightIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.purple_main))

            objective = scaleData.foodData.activityData.personalData.objectiveData.objective

            // Passes step 7, the tracking type and whether the objective is "Mantener Peso" to
            // calculatePercentage, and hands the result to setSteps.
            viewModel.setSteps( viewModel.calculatePercentage(7, trackingType, scaleData.foodData.activityData.personalData.objectiveData.objective == "Mantener Peso", false))

            // Calculate loss gain rates
            val currentKg = scaleData.foodData.activityData.personalData.actualWeightInKG

            // velocity!! throws if velocity is null; an empty velocity becomes "Recomendado", so
            // it is non-empty for the rest of this method.
            if (userLastData?.velocity!!.isEmpty()){
                userLastData?.let {
                    it.velocity = "Recomendado"
                }
            }

            // Example: at 80 kg with "Perder Peso" the paces are 0.01×80 = 0.8 recommended,
            // 0.015×80 = 1.2 accelerated and 0.005×80 = 0.4 slow; with "Ganar Peso" they are 0.4,
            // 0.6 and 0.2.
            if (objective == "Perder Peso"){
                recommendedLossGain = ( fastRates[0] * currentKg)
                acceleratedLossGain = ( mediumRates[0] * currentKg)
                slowLossGain = (slowRates[0] * currentKg)
            }else if (objective == "Ganar Peso"){
                recommendedLossGain = ( fastRates[1] * currentKg)
                acceleratedLossGain = ( mediumRates[1] * currentKg)
                slowLossGain = (slowRates[1] * currentKg)
            }

            // Matches exact Double values, so 1.4625 gives level 3, while a factor other than
            // these five leaves physicalActivityLevel unchanged.
            when(scaleData.foodData.activityData.physicalActivity){
                1.2 -> userLastData!!.physicalActivityLevel = 1
                1.2875 -> userLastData!!.physicalActivityLevel = 2
                1.4625 -> userLastData!!.physicalActivityLevel = 3
                1.6375 -> userLastData!!.physicalActivityLevel = 4
                1.8125 -> userLastData!!.physicalActivityLevel = 5
            }

            // 0.0 means no pace stored yet, so the recommended value is used; a stored non-zero
            // pace is kept here but may be replaced by updateVelocitySelection below.
            userLastData!!.lossGainXWeek = if(userLastData!!.lossGainXWeek == 0.0) recommendedLossGain else userLastData!!.lossGainXWeek

            updateCurrentWeightText()

            // A goal on the wrong side of current weight is reset to 0.0, meaning unset. For
            // example, losing from 80 kg with a goal of 85 kg, or gaining from 80 kg with a goal
            // of 75 kg, clears it, which greys the goal display and disables the continue button.
            if (objective == "Perder Peso"){
                if (userLastData!!.goalWeight >= userLastData!!.scaleData.foodData.activityData.personalData.actualWeightInKG){
                    userLastData!!.goalWeight = 0.0
                }
            } else if(objective == "Ganar Peso"){
                if (userLastData!!.goalWeight <= userLastData!!.scaleData.foodData.activityData.personalData.actualWeightInKG){
                    userLastData!!.goalWeight = 0.0
                }
            }

            updateGoalWeightText()

            // Goal options come from height, current weight, objective and unit system; current
            // weight options read the goal text as displayed, so updateGoalWeightText must run
            // first.
            Weight.calculateGoalWeightsArray(goalWeightOptions, userLastData!!.scaleData.foodData.activityData.personalData.height, userLastData!!.scaleData.foodData.activityData.personalData.actualWeightInKG, userLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective, userLastData!!.scaleData.foodData.activityData.personalData.massVolumeSelected)

            Weight.calculateCurrentWeightArray(currentWeightOptions, AppUtils.removeAllButLastDot(binding!!.goalText.text.toString()), userLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective, userLastData!!.scaleData.foodData.activityData.personalData.massVolumeSelected)

            // Since an empty velocity was replaced above, this branch runs whenever setupViews
            // gets this far. For "Recomendado", "Acelerado" or "Lento", updateVelocitySelection
            // overwrites lossGainXWeek with the matching pace.
            if (userLastData != null && (userLastData?.velocity?.isNotEmpty() ?: false)){
                updateVelocitySelection(userLastData?.velocity!!)

                // Replaces the label with the string of the RouteDietText entry whose keyResponse
                // equals the velocity, falling back to the recommended string when none matches.
                binding!!.velocityText.text = if (userLastData!!.velocity != "" ) RouteDietText.KEY_ROUTE_DIET_TEXT_LIST.find { userLastData!!.velocity == it.keyResponse }?.let { ResourceUtils.getStringResource(it.routeDietTextId, requireContext()) } ?: ResourceUtils.getStringResource(R.string.recommended, requireContext()) else ResourceUtils.getStringResource(R.string.recommended, requireContext())
            }

            updateContinueButtonState()

            viewModel.logLastEvent(OnBoardingStepEnum.ONBOARDING_TARGET_WEIGHT)


        }



    }

    // ═════════════════════════════════════════
    // Listeners
    // ═════════════════════════════════════════

    override fun setupListeners() {
        // The two containers and the continue button get click handlers throttled to 500 ms;
        // fragment results come back under "ARGS_CALLBACK_WEIGHT" and "ARGS_RESPONSE_SPEED".
        ViewUtils.setThrottledClick(500L, ViewClickHandler(this, 0), binding!!.weightContainer, this)

        ViewUtils.setThrottledClick(500L, ViewClickHandler(this, 1), binding!!.goalContainer, this)

        // Continue button
        ViewUtils.setThrottledClick(500L, ViewClickHandler(this, 2), binding!!.continueButton, this)

        InteropHelpers.setFragmentResultListener(this, "ARGS_CALLBACK_WEIGHT", FragmentResultListener(this, 0))

        val eventListener = ClickDispatcher(this, 28)
        // speedContainer uses a plain click listener, without the 500 ms throttle used for the
        // other three views.
        binding!!.speedContainer.setOnClickListener(eventListener)

        InteropHelpers.setFragmentResultListener(this, "ARGS_RESPONSE_SPEED", FragmentResultListener(this, 1))

        // Back presses are intercepted only in the custom flow.
        if (isCustomFlow) {
            activity?.onBackPressedDispatcher?.addCallback(BackActionCallback(this, 9))
        }
    }

    override fun setupObservers() {

    }

    // ═════════════════════════════════════════
    // UI Updates
    // ═════════════════════════════════════════

    /**
     * Updates the current weight display text in the selected unit.
     */
    fun updateCurrentWeightText() {
        // Weight is stored in kg; imperial converts through AppUtils.kgToLbs, and any other unit
        // system throws InconsistentData before the text is set.
        val  massVolumeSelected = getMassVolumeSelected2()
        val  actualWeightInKG = userLastData!!.scaleData.foodData.activityData.personalData.actualWeightInKG

        val weight = when (massVolumeSelected) {
            "metric" -> actualWeightInKG
            "imperial" -> app.utils.AppUtils.kgToLbs(actualWeightInKG, false)
            else -> throw Failure.InconsistentData()
        }

        binding!!.weightText.text = "${app.utils.AppUtils.formatDecimals(weight, 1)} ${getMassVolumeUnitLabel()}"
    }

    /**
     * Updates the goal weight display text in the selected unit.
     * Greys out the text and icon when no goal weight is set.
     */
    fun updateGoalWeightText() {

        println("metricSelectedTypeNumber ${getMassVolumeSelected2()}")

        val massVolumeSelected = getMassVolumeSelected2()
        var goalWeight =when (massVolumeSelected) {
            "metric" -> userLastData!!.goalWeight
            "imperial" -> app.utils.AppUtils.kgToLbs(userLastData!!.goalWeight, false)
            else -> throw Failure.InconsistentData()
        }

        // Zero marks an unset goal: text and icon turn grey and the text is left as it was, which
        // updateContinueButtonState compares with not_target_weight.
        if (goalWeight == 0.0){
            binding!!.goalText.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
            binding!!.goalIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
        }else{
            binding!!.goalText.setTextColor(ContextCompat.getColor(requireContext(), R.color.violetSoft))

            binding!!.goalText.text ="${app.utils.AppUtils.formatDecimals(goalWeight, 1)} ${getMassVolumeUnitLabel()}"
            binding!!.goalIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.violetSoft))
        }

    }

    /**
     * Updates the velocity/loss rate selection UI.
     * Updates text, icon, and the data model.
     *
     * @param key The selected velocity key
     */
    fun updateVelocitySelection(key: String) {
        // Sets the model's velocity and lossGainXWeek to the pace computed in setupViews, so
        // "Acelerado" at 80 kg while losing gives 1.2; an unknown key changes nothing.
        when (key) {
            "Recomendado" -> {
                binding!!.velocityText.text = getString(R.string.recommended)

                userLastData?.velocity = "Recomendado"
                userLastData?.lossGainXWeek = recommendedLossGain

                binding!!.velocityIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_recommended))
            }

            "Acelerado" -> {
                userLastData?.velocity = "Acelerado"
                userLastData?.lossGainXWeek = acceleratedLossGain

                binding!!.velocityText.text = getString(R.string.accelerated)

                binding!!.velocityIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_accelered))
            }

            "Lento" -> {
                userLastData?.velocity = "Lento"
                userLastData?.lossGainXWeek = slowLossGain

                binding!!.velocityText.text = getString(R.string.slowly)

                binding!!.velocityIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_slowly))
            }
        }
    }

    /** Updates the enabled state of the continue button based on weight values. */
    fun updateContinueButtonState():Boolean {
        var isEnable:Boolean
        // Enabled only when the goal text differs from the not_target_weight string and the goal
        // weight is non-zero; the flag is also returned to the caller.
        isEnable = (binding!!.goalText.text.toString() != getString(R.string.not_target_weight)) && (userLastData?.goalWeight != 0.0)

        if (isEnable){
            ViewUtils.enableButton(binding!!.continueButton, requireContext())
        }else{
            ViewUtils.disableButton(binding!!.continueButton, requireContext())
        }

        return isEnable
    }

    /** Completes the onboarding step for target weight selection. */
    fun finishOnboardingStep() {
        // An empty velocity defaults to "Recomendado" before analytics and target building; a null
        // velocity is left as it is.
        if (userLastData?.velocity != null && userLastData?.velocity?.isEmpty() == true){
            userLastData?.velocity = "Recomendado"
        }
        // The customize event is sent only outside the custom flow, only while
        // UserSession.cachedUid is null, and only once while the "ONBOARDING_CUSTOMIZE" preference
        // flag stays true.
        if (!isCustomFlow) {
            // LogEvent onboardingCustomize
            val f = draletoAnalyticsManager
            val velocity = userLastData?.velocity ?: "Recomendado"

            val prefs = f.sharedPreferencesDraleto
            val alreadyLogged = prefs.sharedPreferences.getBoolean("ONBOARDING_CUSTOMIZE", false)
            if (!alreadyLogged && UserSession.cachedUid == null) {
                val params = bundleOf("onboardingCustomize" to velocity)
                AnalyticsLogger.prepare("======== logevent setOnBoardingCustomize ", params, " =======", "LogEvent", f).send(params, "onboardingCustomize")
                BundleFactory.putBoolean(prefs.sharedPreferences, "ONBOARDING_CUSTOMIZE", true)
            }
        }

        val typeOfDiet = viewModel.getOnBoardingCompleteData().typeOfDiet

        // Any diet type other than "Recomendada" builds targets for that type; "Recomendada" uses
        // the default builder with the type passed along.
        if (typeOfDiet != "Recomendada"){
            userLastData?.buildTargetCaloriesAndMacrosWithTypeOfDiet(typeOfDiet,requireContext())
        }else{
            userLastData?.buildTargetCaloriesAndMacros(requireContext(), typeOfDiet)
        }

        // The copy gets userLastData as its last data, so the view model receives a new
        // complete-data object rather than the one it already held.
        val completeDataCopy = viewModel.getOnBoardingCompleteData().copy()
        viewModel.completeData = completeDataCopy.copy(onboardingLastData = userLastData)

        // userLastData!! throws if the step data was never set; the navigation action receives the
        // finished step data.
        findNavController().navigate(NavigateToNextAction(userLastData!!))
    }
}
