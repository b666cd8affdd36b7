/*
 * Collects the user's age, gender, height and weight during onboarding, shows them in metric or
 * imperial units, and enables the continue button only once all four are filled. onCreate may skip
 * the screen and navigate straight on from saved state. Otherwise onViewCreated either waits for
 * login data through setupObservers or calls setupViews and setupListeners directly. All paths
 * share one OnBoardingUserDataPersonal, kept in the activity-scoped OnBoardingViewModel; picker
 * results refresh its labels. saveUnitsAndNavigate stores the unit choices and moves on, while
 * onPause saves the data as JSON.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import utils.ViewUtils
import androidx.core.content.ContextCompat

import login.LoginPasswordViewModel

import com.dalrivo.technologies.Draleto.databinding.FragmentInitialOnboardingDatauserBinding

import onboarding2.OnBoardingViewModel

import config.AppConfig
import constants.OnBoardingStepEnum

import fragments.HiltBaseBottomSheetHost
import app.onboarding.InitialOnboardingDatauserFragmentArgs
import app.onboarding.ScrollMaxLogger

import app.healthconnect.UserSession

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.analytics.AnalyticsLogger as EventLogger


import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataPersonal




import results.ClickListener

import java.util.Locale
import app.utils.AppUtils

class InitialOnboardingDatauserFragment : HiltBaseBottomSheetHost() {

    /**
     * Assigned in setupViews or in the resume branch of onCreate. Every method that reads it runs
     * after one of those, except onPause, which checks isInitialized first.
     */
    private lateinit var userDataPersonal: OnBoardingUserDataPersonal

    private var _binding: FragmentInitialOnboardingDatauserBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    val binding get() = _binding!!

    private val args: InitialOnboardingDatauserFragmentArgs by navArgs()
    /**
     * Both view models are activity-scoped, so their data outlives this fragment and is shared
     * with other screens of the same activity.
     */
    private val onBoardingViewModel: LoginPasswordViewModel by activityViewModels()
    private val userDataViewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Read from the navigation arguments on first use, so it must not be touched before arguments
     * are attached.
     */
    private val isRedoDiet by lazy { args.userData.redoDiet }

    /**
     * Sentinel for "not entered yet": -1 for height and -1.0 for weight.
     */
    private val unsetValue = -1
    private var isLengthMetric = true
    private var isMassMetric = true

    /**
     * Computed once and reused for every unit decision below, for example "US" selects imperial
     * defaults.
     */
    private val countryCode by lazy { draletoUtilsRefactor.getDeviceCountry(requireContext()) }
    /**
     * orEmpty turns a missing argument into an empty string before it reaches getInitialCoachMode.
     */
    private val trackingMode by lazy { requireArguments().getString("trackingMode").orEmpty() }
    private val redoDietEnabled by lazy { requireArguments().getBoolean("redoDietEnabled") }

    private val scrollListener = ScrollMaxLogger(this)

    /**
     * Tints each field whose label differs from one fixed string resource and whose model value is
     * set. Activates btnAboutYou only when all four pass; otherwise it deactivates it. Height and
     * weight count as unset only at 0 here, not at the -1 sentinel, so the label check is what
     * rejects an empty field.
     */
    private fun updateFieldColors() {
        val ageFilled = userDataPersonal.birthDay != null && binding.tvAge.text != getString(2132021448)
        val heightFilled = binding.tvHeight.text != getString(2132021448) && userDataPersonal.height != 0
        val weightFilled = binding.tvWeight.text != getString(2132021448) && userDataPersonal.actualWeightInKG != 0.0
        val genderFilled = binding.tvGender.text != getString(2132021448) && (!userDataPersonal.gender.isNullOrEmpty())

        val filledColor = ContextCompat.getColor(requireContext(), R.color.color3)

        if (ageFilled) {
            binding.tvAge.setTextColor(filledColor)
            binding.ivAge.imageTintList = ColorStateList.valueOf(filledColor)
        }

        if (genderFilled) {
            binding.tvGender.setTextColor(filledColor)
            binding.ivGender.imageTintList = ColorStateList.valueOf(filledColor)
        }

        if (weightFilled) {
            binding.tvWeight.setTextColor(filledColor)
            binding.ivWeight.imageTintList = ColorStateList.valueOf(filledColor)
        }

        if (heightFilled) {
            binding.tvHeight.setTextColor(filledColor)
            binding.ivHeight.imageTintList = ColorStateList.valueOf(filledColor)
        }

        if (ageFilled && heightFilled && weightFilled && genderFilled) {
            ViewUtils.setActivateButtonWithAnimation(binding.btnAboutYou, requireContext())
        } else {
            ViewUtils.setDeactivateButtonWithAnimation(binding.btnAboutYou, requireContext())
        }
    }

    /**
     * Writes the current unit flags back as "metric" or "imperial", publishes the data to the
     * shared view model, then navigates. It never touches binding, which lets onCreate call it
     * before any view exists.
     */
    private fun saveUnitsAndNavigate() {
        userDataPersonal.massVolumeSelected = if (isMassMetric) "metric" else "imperial"
        println("userdatapersonal " + userDataPersonal.massVolumeSelected)
        userDataPersonal.lengthMetricSelected = if (isLengthMetric) "metric" else "imperial"

        userDataViewModel.personalData = userDataPersonal

        // Analytics are skipped entirely when the user is redoing a diet.
        if (!isRedoDiet){
            val draletoAnalytics = draletoAnalyticsManager
            val gender = userDataPersonal.gender
            val age = userDataPersonal.ageCalculated.toString()
            val height = userDataPersonal.height.toString()
            val weight = userDataPersonal.actualWeightInKG.toString()

            // The onboarding info event is only sent once per install and without a session
            val sharedPreferences = draletoAnalytics.sharedPreferences
            if (!sharedPreferences.preferences.getBoolean("ONBOARDING_INFO", false) && UserSession.current == null) {
                val bundle = Bundle()
                bundle.putString("aboutYouSexTap", gender)
                bundle.putString("aboutYouAgeTap", age)
                bundle.putString("aboutYouHeightTap", height)
                bundle.putString("aboutYouWeightTap", weight)
                EventLogger.logBundle("======== logevent setONBoardingInfo ", bundle, " =======", "LogEvent", draletoAnalytics)
                    .logEvent(bundle, "onboardingInfo")
                // Setting the flag after logging keeps later calls from sending the event again.
                sharedPreferences.preferences.edit().putBoolean("ONBOARDING_INFO", true).apply()
            }
        }

        findNavController().navigate(2131361976, Bundle(), null)
    }

    /**
     * Prefers converting the stored feet-inch label back to centimetres. It falls back to the
     * stored height only when that conversion returns null, then rounds to a whole number.
     */
    private fun showHeightCm() {
        isLengthMetric = true
        val heightFeet = userDataPersonal.height
        if (heightFeet != unsetValue) {
            val heightText = AppUtils.roundToWhole(AppUtils.feetInchesLabelToCm(userDataPersonal.ftsInLabel) ?: userDataPersonal.height.toDouble()).toString() + " " + getString(2132017753)

            binding.tvHeight.text = heightText
        }
    }

    /**
     * Shows height as feet and inches converted from the centimetre value, for example a result of
     * (5, 9) displays "5 ft 9 in".
     */
    private fun showHeightFeet() {
        isLengthMetric = false
        if (userDataPersonal.height != unsetValue) {

            val ftInch= AppUtils.cmToFeetInches(
                userDataPersonal.height
            )

            val ft: Int= ftInch.first
            val inch: Int = ftInch.second

            println("userFTSLabel " + userDataPersonal.ftsInLabel)
            // Fills the label, as in "5_9", only when it is an empty string. A null label stays
            // null because isEmpty() == true is false for null.
            if (userDataPersonal.ftsInLabel?.isEmpty() == true){
                userDataPersonal.ftsInLabel = """${ft}""" + "_" + """${inch}"""
            }
            val heightText = """${ft}""" + " ft " + """${inch}""" + " in"

            binding.tvHeight.text = heightText

        }
    }

    private fun showWeightKg() {
        isMassMetric = true
        // With weight still at -1.0, the flag is switched but the label keeps its current text.
        if (userDataPersonal.actualWeightInKG == unsetValue.toDouble()) return
        val weightKg = AppUtils.roundToDecimals(userDataPersonal.actualWeightInKG, 1).toString() + " " + getString(R.string.kgs_label)
        binding.tvWeight.text = weightKg
    }

    /**
     * Converts kilograms to pounds, rounds to one decimal and appends the pound label; same
     * sentinel rule as showWeightKg.
     */
    private fun showWeightLb() {
        isMassMetric = false
        if (userDataPersonal.actualWeightInKG == unsetValue.toDouble()) return
        val weightLb = AppUtils.roundToDecimals(
            AppUtils.kgToLbs(userDataPersonal.actualWeightInKG, false), 1
        ).toString() + " " + getString(R.string.lb_label)
        binding.tvWeight.text = weightLb
    }

    /**
     * Resumes onboarding past this screen. It does so only when the saved step is non-empty and
     * differs from "ONBOARDING_DATA_USER", the view model is still loading, and personal data
     * already exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vieneDedetalle = mSharedPreferences.getOnboardingStep()

        // Example: step "ONBOARDING_DATA_USER" skips this block, so isLoading is cleared and the
        // screen is shown normally.
        if(vieneDedetalle != "ONBOARDING_DATA_USER" && userDataViewModel.isLoading) {
            if (!mSharedPreferences.getOnboardingStep().isNullOrEmpty()) {
                userDataViewModel.personalData?.let { dataTemp ->

                    userDataPersonal = dataTemp

                    isMassMetric = userDataPersonal.massVolumeSelected == "metric"
                    isLengthMetric = userDataPersonal.lengthMetricSelected == "metric"

                    saveUnitsAndNavigate()
                }
                // Returns whether or not personalData was present, so isLoading stays true on this
                // path.
                return
            }
        }
        userDataViewModel.isLoading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(R.layout.fragment_initial_onboarding_datauser, container, false)

        _binding =
            FragmentInitialOnboardingDatauserBinding.bind(view)

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Saves only once data exists, outside redo-diet mode and after loading has finished. The
        // stored step "ONBOARDING_DATA_USER" is what later makes onCreate skip its resume branch.
        if (::userDataPersonal.isInitialized && !userDataPersonal.objectiveData.redoDiet && !userDataViewModel.isLoading) {
            Log.d("SAVE_ONBOARDING_DATA", "ONBOARDING_DATA_USER")
            mSharedPreferences.setOnboardingStep("ONBOARDING_DATA_USER")

            val data = Gson()
            val masterKeyJSONData = data.toJson(userDataPersonal)
            mSharedPreferences.setOnboardingData(masterKeyJSONData)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only while the controller's current destination has this id, so nothing is
        // bound or listened to on any other destination.
        if ((this@InitialOnboardingDatauserFragment.findNavController().currentDestination?.id == 2131364015)) {

            onBoardingViewModel.loadLoginData()

            // In redo-diet mode without cached login data, setup is deferred until loginData
            // emits; otherwise it happens immediately.
            if (redoDietEnabled && onBoardingViewModel.loginData.value == null) {

                onBoardingViewModel.observeLoginData()

                setupObservers()
            } else {
                setupViews()
                setupListeners()
            }

        }

    }

    /**
     * Requires setupViews to have run first, since it reads userDataPersonal. The safe click
     * listeners use a 500 ms interval.
     */
    override fun setupListeners() {

        ViewUtils.setSafeClickListener(500L, { }, binding.firstCardLayout, this)

        ViewUtils.setSafeClickListener(500L, { }, binding.secondCardLayout, this)

        ViewUtils.setSafeClickListener(500L, { }, binding.thirdCardLayout, this)

        ViewUtils.setSafeClickListener(500L, { }, binding.fourthCardLayout, this)

        ViewUtils.setSafeClickListener(500L, { saveUnitsAndNavigate() }, binding.btnAboutYou, this)

        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        // The back callback is bound to viewLifecycleOwner, so it is removed with the view.
        if (userDataPersonal.objectiveData.redoDiet) {
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        findNavController().popBackStack()
                    }
                })
        }

        // Each result listener only refreshes labels and colours, because the pickers are expected
        // to have already written into the shared userDataPersonal.
        ClickListener.setResultListener(this, "AGRS_USERS") { _, _ ->

            if (userDataPersonal.gender == "Hombre") {
                binding.tvGender.text = getString(R.string.male)
            } else if (userDataPersonal.gender == "Mujer") {
                binding.tvGender.text = getString(R.string.female)
            }

            updateFieldColors()

        }

        ClickListener.setResultListener(this, "callback_PickerAgeBottomSheet") { _, _ ->

            binding.tvAge.text = userDataPersonal.ageCalculated.toString() + " " + getString(R.string.years).lowercase(Locale.ROOT)

            updateFieldColors()

        }

        // Chooses the height display from the stored unit string rather than from isLengthMetric;
        // each show method then updates that flag to match.
        ClickListener.setResultListener(this, "ARGS_CALLBACK") { _, _ ->

            if (userDataPersonal.lengthMetricSelected == "metric") {
                    showHeightCm()
                } else {
                    showHeightFeet()
                }

            updateFieldColors()
        }

        ClickListener.setResultListener(this, "ARGS_CALLBACK_WEIGHT") { _, _ ->

            if (userDataPersonal.massVolumeSelected == "metric") {
                    showWeightKg()
                } else {
                    showWeightLb()
                }

            updateFieldColors()
        }

        ClickListener.setResultListener(this, "ARGS_CALLBACK_DATE") { _, _ ->

            updateFieldColors()
        }

    }

    /**
     * Each loginData emission reruns setupViews and setupListeners, so listeners are registered
     * again on every emission.
     */
    override fun setupObservers() {

        if (redoDietEnabled || isRedoDiet) {
            onBoardingViewModel.loginData.observe(viewLifecycleOwner) {
                setupViews()
                setupListeners()
            }
        }

    }

    /**
     * Rebuilds the screen from the shared data, creating a new record with sentinel values and
     * country-based units when none exists yet.
     */
    override fun setupViews() {

        val objective = args.userData

        println(objective.objective)

        println("countryDevice" + draletoUtilsRefactor.getDeviceCountry(requireContext()))

        isMassMetric = countryCode != "US"
        isLengthMetric = countryCode != "US"

        // Retrieve existing userData or create new instance
        val userData = userDataViewModel.personalData ?: userDataViewModel.let { vm ->
            OnBoardingUserDataPersonal(
                "",
                unsetValue.toDouble(),
                if (isMassMetric) "metric" else "imperial",
                unsetValue,
                if (isLengthMetric) "metric" else "imperial",
                "",
                if (AppConfig.usesKilojoules(countryCode)) "kj" else "kcal",
                null,
                objective,
                region = countryCode
            ).also { vm.personalData = it }
        }

        userDataPersonal = userData

        // Always overwritten with the current navigation argument, even for a reused record.
        userDataPersonal.objectiveData = objective
        userDataPersonal.language = mSharedPreferences.getLanguage()

        println(userDataPersonal.language)

        isMassMetric = userDataPersonal.massVolumeSelected == "metric"
        isLengthMetric = userDataPersonal.lengthMetricSelected == "metric"

        // The third argument is true only when the objective equals "Mantener Peso".
        val initialModeCoachOPCs = userDataViewModel.getInitialCoachMode(
            3,
            trackingMode,
            userDataPersonal.objectiveData.objective == "Mantener Peso",
            false
        )

        userDataViewModel.setInitialCoachMode(initialModeCoachOPCs)

        println("isREDODIET!! $isRedoDiet")

        userDataViewModel.setCurrentStep(OnBoardingStepEnum.ONBOARDING_INFO)

        if (userDataPersonal.birthDay != null) {
            binding.tvAge.text =
                userDataPersonal.ageCalculated.toString() + " " + getString(R.string.years).lowercase(
                    Locale.ROOT
                )
        }

        if (userDataPersonal.gender == "Hombre") {
            binding.tvGender.text = getString(R.string.male)
        } else if (userDataPersonal.gender == "Mujer") {
            binding.tvGender.text = getString(R.string.female)
        }

        // With weight unset, the unit follows the country. With a weight entered, it follows the
        // stored choice, for example a US user who picked metric sees kilograms.
        if (userDataPersonal.actualWeightInKG == unsetValue.toDouble()) {
            if (countryCode == "US") {
                showWeightLb()
            } else {
                showWeightKg()
            }
        } else {
            if (isMassMetric) {
                showWeightKg()
            } else {
                showWeightLb()
            }
        }

        // Same rule as weight: the country decides for an unset height, the stored choice
        // otherwise.
        if (userDataPersonal.height == unsetValue) {
            if (countryCode == "US") {
                showHeightFeet()
            } else {
                showHeightCm()
            }
        } else {
            if (isLengthMetric) {
                showHeightCm()
            } else {
                showHeightFeet()
            }
        }

        // Runs last so the button state reflects all labels just written.
        updateFieldColors()

    }

}
