/*
 * Runs one onboarding step: it takes the user's activity data, and when the user continues it
 * sends them on to the meal-plan screen. The data comes from the activity-scoped
 * OnBoardingViewModel, or from the navigation arguments when the view model has none, and it is
 * shared with the other onboarding steps. Continuing sets a suggestion type, logs a one-time
 * analytics event and, for the "trackCalories" use case, first builds scale data from the planner
 * foods. onPause saves this step's name and the data as JSON in preferences, and onCreate reuses
 * the view model's data while a saved onboarding session is loading.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding
import onboarding2.OnBoardingViewModel
import constants.OnBoardingStepEnum
import app.analytics.AnalyticsLogger
import app.billing.screen.AppUtils
import navigation.NavigationHelper
import prefs.PreferenceUtils
import signin.InitialOnboardingActivityDataUserAdicFragmentArgs
import tracking.TrackingState
import utils.ViewUtils
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataActivity
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataScale

class InitialOnboardingActivityDataUserAdicFragment : BaseFragment() {

    private var viewBinding: CompareFoodsBinding? = null
    val onboardingViewModel: OnBoardingViewModel by activityViewModels()
    private val args: InitialOnboardingActivityDataUserAdicFragmentArgs by navArgs()

    /**
     * Assigned in setupViews, or in onCreate when restoring; reading it earlier (for example in
     * onPause or from a click) throws because it is lateinit.
     */
    private lateinit var userDataActivityAdic: OnBoardingUserDataActivity
    /**
     * Set only when onCreate took the view model's data during a restore; onViewCreated then
     * continues the step at once.
     */
    private var restoredFromState = false

    private val isAdicFlow by lazy { false }
    /**
     * Read first in setupViews and cached from then on, so later changes to the use case are not
     * picked up.
     */
    private val useCase by lazy {
        userDataActivityAdic.personalData.objectiveData.useCase.orEmpty()
    }




    /**
     * Runs when the user taps continue, and also automatically from onViewCreated when a restore
     * is in progress.
     */
    private fun restoreOnboardingData() {


        ViewUtils.applyVibrationSetting(this, getMSharedPreferences().isPhoneVibrationEnabled())



        // Tipo de sugerencia según el grupo del test A/B del plan de comidas
        userDataActivityAdic.personalData.suggestionType =
            if (getMSharedPreferences().sharedPreferences.getInt("AB_TESTING_MEAL_PLAN", -1) == 1) {
                ""
            }else{
                // Any other stored value, including the -1 default when the key is missing, gives
                // "2".
                2.toString()
            }



        // Writes the updated data back so later steps see the suggestion type.
        onboardingViewModel.activityData = userDataActivityAdic
        if (!isAdicFlow){
            val analyticsManager = draletoAnalyticsManager
            val weights = userDataActivityAdic.weights
            val preferences = analyticsManager.mSharedPreferences
            // El evento se registra una sola vez
            if (!preferences.sharedPreferences.getBoolean("ONBOARDING_STRENGTH_TRAINING", false) && TrackingState.blockingInstance == null) {
                // Logged once only: the preference flag set below makes every later continue skip
                // this block.
                val bundle = BaseUtils.bundleBoolean("onboardingStrengthTraining", weights)
                AnalyticsLogger.logBundle("======== logevent setOnBoardingStrengthTraining ", bundle, " =======", "LogEvent", analyticsManager)
                    .logEvent(bundle, "onboardingStrengthTraining")
                PreferenceUtils.putBoolean(preferences.sharedPreferences, "ONBOARDING_STRENGTH_TRAINING", true)
            }
        }

        if (userDataActivityAdic.personalData.objectiveData.useCase == "trackCalories"){

            var plannerFoodsList = onboardingViewModel.planLiveData.value
            println(AnalyticsLogger.withPrefix(plannerFoodsList,"plannerFooodsTRACK "))
            // If the plan is still empty, the step starts loading it and returns without
            // navigating, so the user has to tap continue again once it has loaded.
            if (plannerFoodsList!!.isEmpty()) {
                onboardingViewModel.loadInitialData().observe(viewLifecycleOwner) {
                    plannerFoodsList = onboardingViewModel.planLiveData.value
                }
                return
            }
            val scaleData = OnBoardingUserDataScale(true, onboardingViewModel.draletoUtils())
            onboardingViewModel.scaleData = scaleData
            // The items hold the planner foods' firebaseIDs in plan order; for example, a plan of
            // three foods gives three IDs.
            scaleData.foodData.items = plannerFoodsList.orEmpty().map {
                it.firebaseID
            }

            saveScaleAndNavigate(scaleData)
            return
        }

        if (ViewUtils.isSafeToNavigate(this, this)  ) {
            NavigationHelper.navigate(AppUtils.findNavController(this), R.id.action_initialOnboardingActivityDataUserAdicFragment_to_initial_mealPlan, null)
        }
    }


    /**
     * Finishes the data only for the "Mantener Peso" objective, then navigates to the meal plan in
     * every case, provided navigation is allowed.
     */
    fun saveScaleAndNavigate(scaleData: OnBoardingUserDataScale) {
        //Build last data
        val objective = scaleData.foodData.activityData.personalData.objectiveData.objective
        if (objective == "Mantener Peso"){
            onboardingViewModel.buildLastData(scaleData, requireContext(), null)
        }

        if (ViewUtils.isSafeToNavigate(this, this)  ) {
            NavigationHelper.navigate(AppUtils.findNavController(this), R.id.action_initialOnboardingActivityDataUserAdicFragment_to_initial_mealPlan, null)
        }
    }


    // =========================
    // BaseFragment
    // =========================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recupera los datos del view model si se está restaurando otro paso guardado
        val lastOnboardingViewSaved = getMSharedPreferences().getLastOnboardingViewSaved()
        // Restores only when another step was the last one saved and the view model is still
        // loading; in that case isLoading stays true and the method returns early.
        if (lastOnboardingViewSaved != "ONBOARDING_DATA_ACTIVITY_ADIC" && onboardingViewModel.isLoading) {
            if (!getMSharedPreferences().getLastOnboardingViewSaved().isNullOrEmpty()) {
                onboardingViewModel.activityData?.let {
                    userDataActivityAdic = it
                    restoredFromState = true
                }
                return
            }
        }
        // Reached when nothing is being restored, so this step's onPause is allowed to save again.
        onboardingViewModel.isLoading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.compare_foods, container, false)
        viewBinding = CompareFoodsBinding.bind(root)
        return root
    }


    // =========== SETUP DE UI ===========
    override fun setupViews() {
        //get Data
        if (onboardingViewModel.activityData == null) {
            // Falls back to the navigation argument only when no earlier step has filled the
            // shared view model.
            onboardingViewModel.activityData = args.userDataActivity
        }
        userDataActivityAdic = onboardingViewModel.activityData!!



        // Updates the progress steps; the last argument tells calculatePercentage whether the
        // objective is "Mantener Peso".
        onboardingViewModel.setSteps(onboardingViewModel.calculatePercentage(5, useCase, userDataActivityAdic.personalData.objectiveData.objective == "Mantener Peso", false))

        onboardingViewModel.logLastEvent(OnBoardingStepEnum.ONBOARDING_STRENGTH_TRAINING)

    }

    /** Registra listeners de clic y callbacks */
    override fun setupListeners() {
        viewBinding!!.continueBtn.setOnClickListener {
            restoreOnboardingData()
        }
        viewBinding!!.backBtn.setOnClickListener {
            AppUtils.findNavController(this).navigateUp()
        }
        //-------------BACK-------------
        if (isAdicFlow) {
            activity?.onBackPressedDispatcher
                ?.addCallback(object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                    }
                })
        }

    }

    override fun setupObservers() {
    }

    override fun onPause() {
        super.onPause()
        // Nothing is saved while redoing the diet or while a restore is still loading, so a
        // restore in progress cannot overwrite the saved data.
        if (userDataActivityAdic.personalData.objectiveData.redoDiet || onboardingViewModel.isLoading) return

        Log.d("SAVE_ONBOARDING_DATA", "ONBOARDING_DATA_ACTIVITY_ADIC")
        getMSharedPreferences().setLastOnboardingViewSaved("ONBOARDING_DATA_ACTIVITY_ADIC")
        // Overwrites the last saved step and its data together, which onCreate reads back on a
        // later launch.
        val onboardingDataSaved = Gson().toJson(userDataActivityAdic)
        getMSharedPreferences().setLastOnboardingDataSaved(onboardingDataSaved)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



       if (onboardingViewModel.activityData == null) {
            initOnBoardingAgain(isAdicFlow)
        }

        // Continues this step at once, before the views are set up, when onCreate took restored
        // data.
        if ( onboardingViewModel.isLoading && restoredFromState) {
            restoreOnboardingData()
        }

        // setupViews must run before setupListeners, because the click handlers read the data that
        // setupViews assigns.
        setupViews()
        setupListeners()
    }

}
