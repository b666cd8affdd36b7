/*
 * Runs an onboarding step in a bottom sheet where the user picks one of two suggestion kinds: the
 * AI recipe option stores "0" and the foods option stores "1". onCreate may skip the screen and
 * continue at once; otherwise onCreateView builds the layout, and onViewCreated runs setupViews
 * and then setupListeners. A click stores the choice, highlights it and calls
 * continueWithSuggestion. While editing, that call republishes the referral item and closes the
 * sheet. Otherwise it logs the kind once, clears meal preparation times and navigates to activity
 * selection. completeData is read once from the arguments, changed by these steps, and saved as
 * JSON in onPause.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding
import logging.LogEventHelper
import navigation.NavigationHelper
import onboarding.BaseOnboardingSheet
import onboarding.SelectActivityAction
import prefs.PreferencesEditor
import paywall.ReferralViewModel
import app.planner.tallaria.BottomSheetShowListener
import mappers.DailyRecordMapperContext
import extensions.setDebouncedClick
import extensions.setVisible
import onboarding2.OnBoardingViewModel

@AndroidEntryPoint
class InitialOnboardingSuggestionTypeFragment: BaseOnboardingSheet() {

    /**
     * Set in onCreateView; reading binding before that throws because of the non-null assertion.
     */
    private var _binding: FamilyPlanBinding? = null
    val binding get() = _binding!!
    private val viewModel by activityViewModels<OnBoardingViewModel>()
    /**
     * Evaluated once, with an empty OnBoardingCompleteData when the argument is missing or of
     * another type, so later changes stay on this one instance.
     */
    private val completeData by lazy { arguments?.getSerializable("completeData") as? OnBoardingCompleteData ?: OnBoardingCompleteData() }
    private val isEditing by lazy { arguments?.getBoolean("isEditing") ?: false }
    private val isFlag by lazy { arguments?.getBoolean("isFlag") ?: false }
    private val isOnboarding by lazy { arguments?.getBoolean("isOnboarding") ?: false }
    val referralViewModel by activityViewModels<ReferralViewModel>()

    // Read by the options' click listener (app.onboarding.SuggestionTypeClickListener), which
    // stores the choice the way setupListeners does: on the referral item while editing, else on
    // completeData.
    // Reviewer (s11f1): "purchase flow" is taken for isEditing, the flag setupListeners branches on.
    fun isPurchaseFlow(): Boolean = isEditing

    /** The onboarding data this screen fills (empty when the argument is missing). */
    fun requireCompleteData(): OnBoardingCompleteData = completeData


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, so editing opens
        // full screen.
        if (isEditing) setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
        // Resume path: only when the view model is loading and the last saved view is some other
        // screen. Every branch that does not reach continueWithSuggestion sets isLoading to false.
        if (
            sharedPreferences.getLastOnboardingViewSaved() != "ONBOARDING_MEALS_SUGGESTION" &&
            (viewModel.isLoading)
        ) {
            // With a saved view but no stored suggestion type there is nothing to resume, so the
            // screen is shown normally.
            if (!sharedPreferences.getLastOnboardingViewSaved().isNullOrEmpty())
            {
                val completeData = completeData
                if (completeData.suggestionType == null)
                {
                    viewModel.isLoading = false
                    return
                }
                // continueWithSuggestion never touches binding, so it can run here before the view
                // exists.
                continueWithSuggestion()
            }
            else viewModel.isLoading = false
        }
        else viewModel.isLoading = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this@InitialOnboardingSuggestionTypeFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.family_plan, null, false)
        _binding = FamilyPlanBinding.bind(view)

        // While editing, the sheet background is removed and the back button is shown; outside
        // editing the button stays hidden.
        if (isEditing) {
            binding.root.background = null
            binding.headerView.buttonBack.setVisible(true)
        } else binding.headerView.buttonBack.setVisible(false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved only on the plain onboarding path: not while editing, not in
        // onboarding mode, not on a redo diet and not while loading.
        if (isEditing) return
        if (isOnboarding) return
        if (completeData.onboardingLastData?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.redoDiet == true) return

        if (viewModel.isLoading) return
        //Guarda informacion del momento que sale el usairo en la ultima vista del onboarding en sharedpreferences
        sharedPreferences.setLastOnboardingViewSaved("ONBOARDING_MEALS_SUGGESTION")
        sharedPreferences.setLastOnboardingDataSaved(Gson().toJson(completeData))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupListeners() {
        // Both option containers, cleared before each highlight so only one looks selected.
        val itemClickListener = listOf(
            binding.containerAIRecipe,
            binding.containerFoods
        )

        // Clicks are debounced by 500 ms. While editing, the choice goes on the referral item, and
        // nothing is stored if that LiveData has no value.
        setDebouncedClick(500L, {
            itemClickListener.forEach { it.background = null }
            if (isEditing) {
                referralViewModel.liveData.value?.suggestionType = "0"
            } else {
                completeData.suggestionType = "0"
            }
            // The highlight is drawn before continuing, because continueWithSuggestion may dismiss
            // the sheet or navigate away.
            highlightSuggestion("0")
            continueWithSuggestion()
        }, binding.containerAIRecipe, this)

        setDebouncedClick(500L, {
            itemClickListener.forEach { it.background = null }
            if (isEditing) {
                referralViewModel.liveData.value?.suggestionType = "1"
            } else {
                completeData.suggestionType = "1"
            }
            highlightSuggestion("1")
            continueWithSuggestion()
        }, binding.containerFoods, this)

    }

    override fun setupObservers() {}

    override fun setupViews() {
        // Outside editing, data without onboardingLastData cannot fill the progress, so the app
        // opens SplashActivity and leaves the steps unset.
        if (completeData.onboardingLastData == null && !isEditing) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        if (!isEditing) {
            // The step index is 9 outside onboarding mode and 3 inside it, and the last argument
            // carries the same mode. The third argument is true only when the objective equals
            // "Mantener Peso". The !! cannot fail here, because of the check above.
            val step = if (!isOnboarding)
                viewModel.calculatePercentage(
                    9,
                    "planner",
                    completeData.onboardingLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective == "Mantener Peso",
                    false
                )
            else viewModel.calculatePercentage(
                    3,
                    "planner",
                    completeData.onboardingLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective == "Mantener Peso",
                    true
                )
            viewModel.setSteps(step)
        }else {
            // While editing, the stored choice is pre-highlighted; any value other than "0" or "1"
            // leaves both backgrounds untouched, and the progress bar is hidden.
            referralViewModel.liveData.value?.let {
                when (it.suggestionType) {
                    "0" -> {
                        binding.containerAIRecipe.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_border_selected_button)
                    }
                    "1" -> {
                        binding.containerFoods.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_border_selected_button)
                    }
                }
            }
            binding.layoutProgressBar.setVisible(false)
        }
        // Only when the app language is "ES" are the title and description texts passed through
        // the translator, using the language label from the view model.
        if (sharedPreferences.getAppLanguage() == "ES"){
            val language = viewModel.getLanguageLabel(requireContext(), draletoUtilsRefactor)
            val translator = DailyRecordMapperContext(requireContext(), language, "ES")
            binding.textFamilyPlan.text = translator.translate(binding.textFamilyPlan.text.toString(), replaceVariables = true)
            binding.textDescriptionFamilyPlan.text = translator.translate(binding.textDescriptionFamilyPlan.text.toString(), replaceVariables = true)

        }

    }

    fun continueWithSuggestion(){
        // Posting the same item again notifies its observers of the changed suggestionType. The
        // sheet is dismissed even when there is no item.
        if (isEditing) {
            referralViewModel.liveData.value?.let {
                referralViewModel.liveData.postValue(it)
            }
            dismiss()
            return
        }
        // Without onboardingLastData, nothing is logged, cleared or navigated.
        if (completeData.onboardingLastData == null) return
        completeData.suggestionType?.let { type ->
            if (isEditing.not() && isFlag.not()) {
                val isFoods = type == "1"
                val analyticsPreferences = draletoAnalyticManager.sharedPreferences
                // The suggestion kind is only reported once
                if (!analyticsPreferences.preferences.getBoolean("ONBOARDING_SUGGESTION_KIND", false)) {
                    val bundle = Bundle()
                    bundle.putString("type", if (isFoods) "foods" else "recipes")
                    LogEventHelper.logAndGetEventLogger(
                        StringBuilder("======== logevent setOnBoardingSuggestionKind ").append(bundle),
                        " =======",
                        "LogEvent",
                        draletoAnalyticManager
                    ).logEvent(bundle, "onboardingSuggestionKind")
                    PreferencesEditor.putBoolean(analyticsPreferences.preferences, "ONBOARDING_SUGGESTION_KIND", true)
                }
            }
        }
        // All five preparation times are reset; when mealData is null these calls do nothing.
        completeData.mealData?.breakfastPreparationTime = null
        completeData.mealData?.lunchPreparationTime = null
        completeData.mealData?.dinnerPreparationTime = null
        completeData.mealData?.snackPreparationTime = null
        completeData.mealData?.snack2PreparationTime = null
        var activityData = completeData.onboardingLastData?.scaleData?.foodData?.activityData
        // Navigation needs the nested activityData; when it is missing, the user stays on this
        // screen.
        if (activityData != null) {
            NavigationHelper.findNavController(this).navigate(SelectActivityAction(activityData))
            return
        }
        return
    }

    /**
     * "0" selects the AI recipe container and "1" selects the foods container; any other string
     * changes neither background.
     */
    fun highlightSuggestion(suggestion: String) {
        val selectedColor = ContextCompat.getDrawable(requireContext(), R.drawable.shape_border_selected_button)
        val unselectedColor = ContextCompat.getDrawable(requireContext(), R.drawable.shape_border_selected_button_off)

        when (suggestion) {
            "0" -> {
                binding.containerFoods.background = unselectedColor
                binding.containerAIRecipe.background = selectedColor
            }

            "1" -> {
                binding.containerAIRecipe.background = unselectedColor
                binding.containerFoods.background = selectedColor
            }
        }
    }


}
