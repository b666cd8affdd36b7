/*
 * A calorie-and-macro summary screen closes the planner tutorial. onCreateView checks that every
 * required child view exists and builds the binding from them. Once the view exists, onViewCreated
 * checks two inherited fields, clears the three meal values in resumeViewModel and then runs
 * setupViews, setupObservers and setupListeners in that order. setupViews takes one snapshot of
 * the current daily record from the activity-scoped PlanViewModel, passes the calorie range to
 * Compose content and, after a 500 ms delay, animates the three macro bars to their percentages.
 * The binding field is the state shared by all of these: it is non-null from onCreateView until
 * onDestroyView, and each later access checks it first.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.CountCaloriesTutorialResumeBinding
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import extensions.onClickHaptic
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.dalrivo.technologies.Draleto.databinding.MacroProgressBinding
import onboarding2.OnBoardingViewModel
import com.dalrivo.technologies.Draleto.databinding.ToolbarBinding
import tutorial.TutorialBaseFragment
import app.plan.PlanViewModel
import viewmodels.ResumeViewModel
import viewutils.BindingLookup
import java.text.DecimalFormat
import app.utils.AppUtils

class CountCaloriesTutorialResumeFragment : TutorialBaseFragment() {

    /**
     * Assigned only at the end of onCreateView and set back to null in onDestroyView, so code that
     * can run after the view is gone (the delayed coroutine in setupViews) checks it before use.
     */
    var binding: CountCaloriesTutorialResumeBinding? = null

    /**
     * Scoped to the host activity, so other fragments that use activityViewModels in the same
     * activity share this instance and its loaded daily record.
     */
    private val dailyRecordViewModel by activityViewModels<PlanViewModel>()

    private val progressViewModel by activityViewModels<OnBoardingViewModel>()

    /**
     * Scoped to this fragment rather than to its view, so the meal values outlive a view rebuild
     * unless they are cleared.
     */
    val resumeViewModel by viewModels<ResumeViewModel>()

    private val showFullLabels by lazy { true }

    /**
     * Returns whatever dailyRecordByDate holds right now, which may be null; setupViews asserts a
     * non-null result on every read and throws NullPointerException without one.
     */
    fun getDailyRecord(): DailyRecord? {
        return dailyRecordViewModel.dailyRecordByDate.value
    }

    /**
     * Before each lookup, id is set to the view about to be checked, so when the chain falls
     * through, id names the first view that was not found. Some views are only checked for
     * presence and are not passed to the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131559026, container, false)
        // Each required child view is looked up in turn; a missing one is reported by its resource name
        var id = 2131362234
        if (BindingLookup.findChildViewById<ConstraintLayout>(view, 2131362234) != null) {
            id = 2131362371
            val button = BindingLookup.findChildViewById<AppCompatButton>(view, 2131362371)
            if (button != null) {
                id = 2131362879
                val composeView = BindingLookup.findChildViewById<ComposeView>(view, 2131362879)
                if (composeView != null) {
                    id = 2131362959
                    if (BindingLookup.findChildViewById<ConstraintLayout>(view, 2131362959) != null) {
                        id = 2131363227
                        val firstMacroView = BindingLookup.findChildViewById<View>(view, 2131363227)
                        if (firstMacroView != null) {
                            val firstMacro = MacroProgressBinding.bind(firstMacroView)
                            id = 2131363229
                            val secondMacroView = BindingLookup.findChildViewById<View>(view, 2131363229)
                            if (secondMacroView != null) {
                                val secondMacro = MacroProgressBinding.bind(secondMacroView)
                                id = 2131363231
                                val thirdMacroView = BindingLookup.findChildViewById<View>(view, 2131363231)
                                if (thirdMacroView != null) {
                                    val thirdMacro = MacroProgressBinding.bind(thirdMacroView)
                                    id = 2131363311
                                    if (BindingLookup.findChildViewById<AppCompatButton>(view, 2131363311) != null) {
                                        id = 2131365145
                                        val layout = BindingLookup.findChildViewById<ConstraintLayout>(view, 2131365145)
                                        if (layout != null) {
                                            id = 2131365237
                                            if (BindingLookup.findChildViewById<ScrollView>(view, 2131365237) != null) {
                                                id = 2131365943
                                                val toolbarView = BindingLookup.findChildViewById<View>(view, 2131365943)
                                                if (toolbarView != null) {
                                                    val toolbar = ToolbarBinding.bind(toolbarView)
                                                    id = 2131366535
                                                    if (BindingLookup.findChildViewById<TextView>(view, 2131366535) != null) {
                                                        id = 2131366751
                                                        val firstExtraView = BindingLookup.findChildViewById<View>(view, 2131366751)
                                                        if (firstExtraView != null) {
                                                            id = 2131366770
                                                            val secondExtraView = BindingLookup.findChildViewById<View>(view, 2131366770)
                                                            if (secondExtraView != null) {
                                                                // The cast assumes the inflated root is a
                                                                // ConstraintLayout and throws ClassCastException if
                                                                // it is not.
                                                                val rootLayout = view as ConstraintLayout
                                                                binding = CountCaloriesTutorialResumeBinding(
                                                                    rootLayout, button, composeView, firstMacro,
                                                                    secondMacro, thirdMacro, layout, toolbar,
                                                                    firstExtraView, secondExtraView, 12
                                                                )
                                                                return rootLayout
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
        // This line is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The bars are reset before binding is cleared, because once binding is null every call
     * through binding?. does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.proteinView?.progressBar?.setProgress(0)
        binding?.carbsView?.progressBar?.setProgress(0)
        binding?.fatsView?.progressBar?.setProgress(0)
        // Clear the resume data
        resumeViewModel.breakfast.value = null
        resumeViewModel.lunch.value = null
        resumeViewModel.dinner.value = null
        binding = null
    }

    /**
     * The safe cast gives null under any other host activity, and then the call is skipped.
     */
    override fun onStart() {
        super.onStart()
        (activity as? OnBoardingActivity)?.supportActionBar?.f()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Check that mUserViewModel and mCurrentDailyRecordViewModelUpdated are set
        if (mUserViewModel != null && mCurrentDailyRecordViewModelUpdated != null) {
            // If both are set, proceed with the setup
            resumeViewModel.breakfast.value = null
            resumeViewModel.lunch.value = null
            resumeViewModel.dinner.value = null
            setupViews()
            setupObservers()
            setupListeners()
        } else {
            // If either is null, go to SplashActivity
            startActivity(android.content.Intent(requireContext(), SplashActivity::class.java))
        }
    }

    /**
     * Both the toolbar icon and the continue button pick the same destination from showFullLabels,
     * so they always navigate alike.
     */
    override fun setupListeners() {
        binding?.toolbar?.icon?.let {
            onClickHaptic(500L, {
                if (showFullLabels) findNavController().navigate(CountCaloriesTutorialResumeFragmentDirections.actionCountCaloriesTutorialResumeFragmentToInitialMotivationTutorialFragment())
                else findNavController().navigate(CountCaloriesTutorialResumeFragmentDirections.actionCountCaloriesTutorialResumeFragmentToMotivationTutorialFragment())
            }, it, this)
        }
        binding?.continueButton?.let {
            onClickHaptic(500L, {
                if (showFullLabels) findNavController().navigate(CountCaloriesTutorialResumeFragmentDirections.actionCountCaloriesTutorialResumeFragmentToInitialMotivationTutorialFragment())
                else findNavController().navigate(CountCaloriesTutorialResumeFragmentDirections.actionCountCaloriesTutorialResumeFragmentToMotivationTutorialFragment())
            }, it, this)
        }
    }

    /**
     * onViewCreated calls this after setupViews, so the page value set there (-101) is replaced
     * here with null.
     */
    override fun setupObservers() {
        progressViewModel.updatePage(null)
        binding?.let {
            // Top and bottom padding are forced to 0 on every inset dispatch. The insets are
            // returned unconsumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(it.rootLayout) { v, insets ->
                v.updatePadding(
                    top = 0,
                    bottom = 0
                )
                insets
            }
        }
    }

    override fun setupViews() {
        val analyticsManager = draletoAnalyticsManager
        val preferences = analyticsManager.preferences
        // The flag is written before the event is logged, so the event is attempted once per
        // preference store. If logging throws, the flag is already set and no retry happens.
        // Exceptions are only printed, so setup continues either way.
        try {
            if (!preferences.prefs.getBoolean("showOnboardingCaloriesConsumedSent", false)) {
                val editor = preferences.prefs.edit()
                editor.putBoolean("showOnboardingCaloriesConsumedSent", true)
                editor.apply()
                Log.d("LogEvent", "========= showOnboardingCaloriesConsumed =========")
                analyticsManager.eventLogger().logEvent(Bundle(), "showOnboardingCaloriesConsumed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        progressViewModel.updatePage(-101)
        val title = if (showFullLabels) getString(R.string.calories_and_macros_display) else getString(R.string.calories_display)
        // The tutorial is marked done as soon as this screen is set up, before the user taps
        // anything.
        mSharedPreferences.setTutorialState("done")
        // Each value is read from the record as it is at this moment, and the animation below uses
        // these copies, so later changes to the record are not shown. Each getDailyRecord()!!
        // throws if the record is null.
        val caloriesProgress = getDailyRecord()!!.mealProgress.progressCalories.toFloat()
        val targetCalories = getDailyRecord()!!.mealProgress.targetCalories.toFloat()
        val caloriesMinRange = getDailyRecord()!!.mealProgress.caloriesMinRange.toFloat()
        val caloriesMaxRange = getDailyRecord()!!.mealProgress.caloriesMaxRange.toFloat()
        val proteinResume = AppUtils.formatWhole(getDailyRecord()!!.mealProgress.progressProteins)
        val proteinTargetResume = AppUtils.formatWhole(getDailyRecord()!!.mealProgress.targetProteins)
        val proteinProgressPercentage = getDailyRecord()!!.mealProgress.proteinProgressPercentage
        val carbsResume = AppUtils.formatWhole(getDailyRecord()!!.mealProgress.progressCarbs)
        val carbsTargetResume = AppUtils.formatWhole(getDailyRecord()!!.mealProgress.targetCarbs)
        val mealProgress = getDailyRecord()!!.mealProgress
        // Carbs percentage comes from a method that needs a Context, while protein and fats read a
        // property directly.
        val carbsProgressPercentage = mealProgress.fetchCarbsProgressPercentage(context = requireContext())
        val fatsResume = AppUtils.formatWhole(getDailyRecord()!!.mealProgress.progressFats)
        val fatsTargetResume = AppUtils.formatWhole(getDailyRecord()!!.mealProgress.targetFats)
        val fatProgressPercentage = getDailyRecord()!!.mealProgress.fatsProgressPercentage

        // These placeholder labels are shown only until the delayed coroutine replaces them with
        // real percentages.
        binding?.let {
            binding!!.proteinView.percentageText.text = requireContext().getString(R.string.g22)
        }

        binding?.let {
            binding!!.carbsView.percentageText.text = requireContext().getString(R.string.kcal)
        }

        binding?.let {
            binding!!.fatsView.percentageText.text = requireContext().getString(R.string.grams)
        }

        // Before the animation each row shows zero against its target, for example a 120 g target
        // gives "0 / 120 g"; after the delay it becomes, say, "85 / 120 g".
        val proteinTargetResumeText= "0 / ${proteinTargetResume} g"
        val carbsTargetResumeText= "0 / ${carbsTargetResume} g"
        val fatsTargetResumeText= "0 / ${fatsTargetResume} g"

        binding?.let { binding!!.proteinView.amountText.text = proteinTargetResumeText }
        binding?.let { binding!!.carbsView.amountText.text = carbsTargetResumeText }
        binding?.let { binding!!.fatsView.amountText.text = fatsTargetResumeText }

        binding?.proteinView?.container?.show(false)
        binding?.carbsView?.container?.show(false)
        binding?.fatsView?.container?.show(false)

        binding?.continueButton?.show(false)
        // Only the calorie range and target reach the Compose content; the macros are shown
        // through the XML macro views.
        binding?.composeView?.setContent {
            TutorialContent(
                modifier = Modifier,
                resume = showFullLabels,
                title = title,
                caloriesMinRange = caloriesMinRange,
                caloriesMaxRange = caloriesMaxRange,
                targetCalories = targetCalories
            )
        }


        // ObjectAnimator.ofInt with a single value starts from the property's current value, so
        // zeroing the bars here makes each animation run from 0.
        binding?.proteinView?.progressBar?.setProgress(0)
        binding?.carbsView?.progressBar?.setProgress(0)
        binding?.fatsView?.progressBar?.setProgress(0)

        // lifecycleScope follows the fragment, not its view, so the view can be destroyed during
        // the delay; the binding checks below turn the updates into no-ops in that case.
        lifecycleScope.launch(Dispatchers.Main) {

            delay(500)
            withContext(Dispatchers.Main) {
                binding?.let {
                    // The bar gets the percentage truncated to Int, while the label uses
                    // DecimalFormat("0.#"): 67.84 gives progress 67 and text "67.8 %", and 50.0
                    // gives "50 %".
                    ObjectAnimator.ofInt(binding!!.proteinView.progressBar, "progress", proteinProgressPercentage.toInt()).apply {
                        duration = 800 // Animation duration in milliseconds
                        interpolator = FastOutSlowInInterpolator()
                        start()
                    }
                    binding?.let { binding!!.proteinView.amountText.text = "$proteinResume / ${proteinTargetResume} g" }
                    binding?.let { binding!!.proteinView.percentageText.text = "${DecimalFormat("0.#").format(proteinProgressPercentage)} %" }
                }
                binding?.let {
                    // The carbs row follows the same order as protein: start the bar animation,
                    // then set the amount text and percentage text.
                    ObjectAnimator.ofInt(binding!!.carbsView.progressBar, "progress", carbsProgressPercentage.toInt()).apply {
                        duration = 800 // Animation duration in milliseconds
                        interpolator = FastOutSlowInInterpolator()
                        start()
                    }

                    binding?.let { binding!!.carbsView.amountText.text = "$carbsResume / ${carbsTargetResume} g" }
                    binding?.let { binding!!.carbsView.percentageText.text = "${DecimalFormat("0.#").format(carbsProgressPercentage)} %" }
                }
                binding?.let {
                    // The fats row follows the same order, and percentages above the bar's maximum
                    // are left to the ProgressBar to clamp.
                    ObjectAnimator.ofInt(binding!!.fatsView.progressBar, "progress", fatProgressPercentage.toInt()).apply {
                        duration = 800 // Animation duration in milliseconds
                        interpolator = FastOutSlowInInterpolator()
                        start()
                    }

                    binding?.let { binding!!.fatsView.amountText.text = "$fatsResume / ${fatsTargetResume} g" }
                    binding?.let { binding!!.fatsView.percentageText.text = "${DecimalFormat("0.#").format(fatProgressPercentage)} %" }
                }
            }
        }
    }

}
