/*
 * Lets the user pick one of five physical activity levels during onboarding. Tapping a level
 * immediately stores its multiplier and moves on. The choice lives in userDataActivity and is
 * shared through the activity-scoped OnBoardingViewModel, which also carries personalData,
 * isLoading and scaleData between onboarding screens. onPause writes the choice to preferences as
 * JSON. When viewModel.isLoading is set, onCreate reuses viewModel.activityData, and onViewCreated
 * then skips the user's input and calls saveAndNavigate directly. saveAndNavigate logs a one-time
 * analytics event, then routes the lowest level (1.2) to plan setup and every other level to the
 * strength training screen.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import app.analytics.AnalyticsLogger
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.mealplan.BackActionCallback
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataActivity
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataScale
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import constants.OnBoardingStepEnum
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import extensions.canNavigate
import extensions.debounceClick
import extensions.setLoading
import extensions.setMSharedPreferencesPhoneVibration
import fragments.BaseOnboardingFragment
import app.healthconnect.UserSession
import prefs.PreferenceUtils
import onboarding2.OnBoardingViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.handleData

class InitialOnboardingActivityDataUserFragment : BaseOnboardingFragment() {

    /**
     * Scoped to the hosting activity, so the data set here is the same instance the next
     * onboarding fragments read.
     */
    val viewModel: OnBoardingViewModel by activityViewModels()

    private var binding: FitIntegrationBinding? = null
    /**
     * False when the fragment has no arguments; it decides whether analytics are skipped and
     * whether a back callback is added.
     */
    private val registrationFlow by lazy {
        arguments?.getBoolean("RegistrationFlow") ?: false
    }
    /**
     * Passed as the second constructor argument when a new OnBoardingUserDataActivity has to be
     * created in setupViews.
     */
    private val initialId = -1
    /**
     * Passed to calculatePercentage; becomes an empty string when the argument is absent.
     */
    private val useCase by lazy {
        arguments?.getString("useCase") ?: ""
    }
    /**
     * Assigned either during a restore in onCreate or in setupViews; onPause checks isInitialized
     * because a pause can occur before either has run.
     */
    lateinit var userDataActivity: OnBoardingUserDataActivity
    var isRestored: Boolean = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Only the saved view marker is checked for emptiness, not the saved JSON data.
            // Returning early keeps viewModel.isLoading true so onViewCreated can finish the
            // restore. If activityData is null, isRestored stays false but the flag is still left
            // unchanged.
            if (getMSharedPreferences().getLastOnboardingViewSaved() != "ONBOARDING_DATA_ACTIVITY" && viewModel.isLoading) {
                val jsonString = getMSharedPreferences().getLastOnboardingViewSaved()
                if (!jsonString.isNullOrEmpty()) {
                    viewModel.activityData?.let {
                        userDataActivity = it
                        isRestored = true
                    }
                    return
                }
            }
            // Sin datos que restaurar: se desactiva la restauración
            viewModel.isLoading = false
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Inflate the layout for this fragment
            val itemView= inflater.inflate(R.layout.fit_integration, container, false)
            // Inflar el layout y enlazar
            binding = FitIntegrationBinding.bind(itemView)
            return itemView
        }



        override fun onPause() {
            super.onPause()
            // Saving is skipped when the user is redoing a diet or while a restore is still
            // pending, so a pending restore does not overwrite the stored data.
            if (::userDataActivity.isInitialized && !userDataActivity.personalData.objectiveData.redoDiet && !viewModel.isLoading) {
                Log.d("SAVE_ONBOARDING_DATA","ONBOARDING_DATA_ACTIVITY")
                getMSharedPreferences().setLastOnboardingViewSaved("ONBOARDING_DATA_ACTIVITY")
                val jsonString = Gson().toJson(userDataActivity)
                getMSharedPreferences().setLastOnboardingDataSaved(jsonString)
            }
        }

        override fun onResume() {
            super.onResume()
            // Clears any loader that loadInitialData left visible before the fragment was paused.
            setLoading(false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Runs before setupViews, so it relies on userDataActivity having been assigned in
            // onCreate.
            if (isRestored && viewModel.isLoading) {
                saveAndNavigate()
            }
            setupViews()
            setupListeners()
        }

        override fun setupViews() {
            val userData = viewModel.personalData
            // With no personal data the flow cannot continue, so the app restarts from the splash
            // screen and this activity is closed.
            if (userData == null) {
                println("user data is null")
                startActivity(Intent(requireContext(), SplashActivity::class.java))
                activity?.finish()
                return
            }
            // Reuses the existing object or creates one and stores it back, so later screens see
            // the same instance.
            val activityData = viewModel.activityData ?: OnBoardingUserDataActivity(false, initialId, userData).also {
                viewModel.activityData = it
            }
            userDataActivity = activityData

            // Uses step 4, the use case, and a flag for the maintenance objective to compute the
            // progress bar value.
            val percentage = viewModel.calculatePercentage(4, useCase, userDataActivity.personalData.objectiveData.objective == "Mantener Peso", false)
            viewModel.setSteps(percentage)
            viewModel.logLastEvent(OnBoardingStepEnum.ONBOARDING_PHYSICAL_ACTIVITY)
        }

        fun saveAndNavigate(){
            setMSharedPreferencesPhoneVibration(getMSharedPreferences().isPhoneVibrationEnabled())
            // Stored as the string "2", not as a number.
            userDataActivity.personalData.suggestionType = 2.toString()
            // Nivel de actividad física (1-5) para analítica
            val suggestionPref = when (userDataActivity.physicalActivity){
                1.2 -> 1
                1.2875 -> 2
                1.4625 -> 3
                1.6375 -> 4
                1.8125 -> 5
                else -> { 1}
            }
            if (!registrationFlow) {
                val analyticsManager = getDraletoAnalyticsManager()
                val sharedPreferencesDraleto = analyticsManager.sharedPreferencesDraleto
                // The event is sent at most once per stored preference flag, and only when no
                // UserSession instance exists.
                if (!sharedPreferencesDraleto.sharedPreferences.getBoolean(
                        "ONBOARDING_PHYSICAL_ACTIVITY",
                        false
                    ) && UserSession.instance == null
                ) {
                    val bundle = Bundle().apply {
                        putInt("onboardingPhysicalActivity", suggestionPref)
                    }
                    AnalyticsLogger.logEventMessage(
                        "======== logevent setOnBoardingPhysicalActivity ", bundle, " =======", "LogEvent", analyticsManager
                    ).logEvent(bundle, "onboardingPhysicalActivity")
                    PreferenceUtils.putBoolean(
                        sharedPreferencesDraleto.sharedPreferences, "ONBOARDING_PHYSICAL_ACTIVITY", true
                    )
                }
            }
            // Only the lowest level skips the strength training screen, and its weights are set
            // with false.
            if (userDataActivity.physicalActivity == 1.2){
                userDataActivity.setWeights(false)
                when (userDataActivity.personalData.objectiveData.useCase) {
                    "trackCalories" -> {
                        val planList = viewModel.planLiveData.value
                        // If plans are already loaded, the scale request is built at once from
                        // their firebaseID values. Otherwise the data is loaded first under a
                        // loader.
                        if (!planList.isNullOrEmpty()) {
                            val requestData = OnBoardingUserDataScale(
                                isDefaultVolume = true,
                                unitSystem = viewModel.getUnitSystem()
                            )
                            requestData.foodData.items = viewModel.planLiveData.value!!.map { it.firebaseID }
                            submitScaleData(requestData)
                        } else {
                            setLoading(true)
                            // The observer is tied to the view lifecycle. The success path expects
                            // loadInitialData to have filled planLiveData; the error path only
                            // hides the loader and leaves the user on this screen.
                            viewModel.loadInitialData().observe(viewLifecycleOwner) { result -> result.handleData(
                                successBlock = {
                                    val requestData = OnBoardingUserDataScale(
                                        isDefaultVolume = true,
                                        unitSystem = viewModel.getUnitSystem()
                                    )
                                    requestData.foodData.items = viewModel.planLiveData.value!!.map { it.firebaseID }
                                    submitScaleData(requestData)

                                },
                                errorBlock = {
                                    setLoading(false)
                                }
                            ) }
                        }
                    }
                    else -> {
                        // Use cases other than trackCalories go straight to plan setup with an
                        // empty bundle and no scale data.
                        viewModel.activityData = userDataActivity
                        viewModel.logLastEvent(OnBoardingStepEnum.ONBOARDING_STRENGTH_TRAINING)
                        val bundle = Bundle()
                        if (canNavigate(this)){
                            findNavController().navigate(
                                R.id.action_onboardingFragmentActivityLevel_to_onboardingFragmentSetupPlan1,
                                bundle
                            )
                        }
                    }
                }
            }else {
                // Higher levels hand userDataActivity to the strength training screen as a
                // navigation argument, and also keep it in the view model.
                viewModel.activityData = userDataActivity
                if (canNavigate(this)){
                    findNavController().navigate(
                        (InitialOnboardingActivityDataUserFragmentDirections.actionOnboardingFragmentActivityLevelToOnboardingFragmentStrengthTraining(userDataActivity)),
                    )
                }
            }
        }

        /**
         * Stores both the scale request and the activity data in the view model before navigating,
         * so plan setup can read them.
         */
        fun submitScaleData(requestData: OnBoardingUserDataScale){
            viewModel.scaleData = requestData
            viewModel.activityData = userDataActivity

            // Final data is built here only for the maintenance objective.
            if (userDataActivity.personalData.objectiveData.objective == "Mantener Peso") {
                viewModel.buildLastData(requestData, requireContext(), null)
            }
            // Navigation only happens when canNavigate(this) allows it.
            if (canNavigate(this)){

                findNavController().navigate(
                    R.id.action_onboardingFragmentActivityLevel_to_onboardingFragmentSetupPlan1
                )
            }
        }

        override fun setupObservers() {

        }

        override fun setupListeners() {
            // The list order matches the indices 0 to 4 that are passed to updateSelection below.
            val layouts = listOf(
                binding!!.firstLayout,
                binding!!.secondLayout,
                binding!!.thirdLayout,
                binding!!.fourthLayout,
                binding!!.fifthLayout
            )
            // Each row pairs a selection index with a multiplier. For example, the third row
            // selects index 2, stores 1.4625, and saveAndNavigate reports it as level 3.
            binding!!.firstLayout.debounceClick(this) {
                updateSelection(layouts, 0)
                updateListValue(1.2)
            }
            binding!!.secondLayout.debounceClick(this) {
                updateSelection(layouts, 1)
                updateListValue(1.2875)
            }
            binding!!.thirdLayout.debounceClick(this) {
                updateSelection(layouts, 2)
                updateListValue(1.4625)
            }
            binding!!.fourthLayout.debounceClick(this) {
                updateSelection(layouts, 3)
                updateListValue(1.6375)
            }
            binding!!.fifthLayout.debounceClick(this) {
                updateSelection(layouts, 4)
                updateListValue(1.8125)
            }
            // The back callback, with argument 7, is registered only in the registration flow.
            if (registrationFlow){
                activity?.onBackPressedDispatcher?.addCallback(BackActionCallback(this, 7))
            }
        }


    /** Marks the row at [index] as the chosen level and clears the others. */
    private fun updateSelection(layouts: List<View>, index: Int) {
        layouts.forEachIndexed { i, layout -> layout.isSelected = i == index }
    }

    /**
     * There is no separate confirm step: choosing a level saves it and navigates right away.
     */
    private fun updateListValue(level: Double) {
        userDataActivity.physicalActivity = level
        saveAndNavigate()
    }


}
