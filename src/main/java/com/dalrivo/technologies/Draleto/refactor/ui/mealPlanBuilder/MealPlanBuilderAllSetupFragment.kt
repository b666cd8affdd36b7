/*
 * Shows the "all set" step that ends the meal plan builder setup. onCreateView inflates the
 * layout, fails fast on any missing required view, and builds the binding; onViewCreated then runs
 * setupViews before setupListeners, and both read the binding through !!. setupViews shows the
 * week count from the activity-shared view model, sends an "openFragmentFromTutorial" result, and
 * writes a batch of preference flags that mark the builder as set up. Close finishes the host
 * activity, while "let's go" moves on to the special-request fragment.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder

import app.mealplan.MealPlanBuilderAllSetupBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.dalrivo.technologies.Draleto.R
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderAllSetupBinding
import extensions.debounce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mealplan.MealPlanBuilderViewModel
import views.findChildViewById

@AndroidEntryPoint
class MealPlanBuilderAllSetupFragment : MealPlanBuilderAllSetupBase() {
    /**
     * Set in onCreateView and never reset here, so the !! reads depend on the view having been
     * created.
     */
    var binding: FragmentMealPlanBuilderAllSetupBinding? = null
    /**
     * activityViewModels() returns the same instance as the host activity's activityViewModel, so
     * weeks reflects the choices made in earlier steps.
     */
    private val viewModel: MealPlanBuilderViewModel by activityViewModels()

    /**
     * requireArguments() throws if the fragment has no arguments bundle; a bundle without the key
     * gives false.
     */
    val lazyState by lazy {
        requireArguments().getBoolean("REPLICATE_STATE", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558833, container, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backWeekBtn = findChildViewById(view, 2131362314) as ImageView? ?: throw missingView(2131362314)
        val close = findChildViewById(view, 2131362373) as ConstraintLayout? ?: throw missingView(2131362373)
        // Views without a val are only checked for presence and are not stored in the binding.
        findChildViewById(view, 2131363781) as ImageView? ?: throw missingView(2131363781)
        findChildViewById(view, 2131364400) as ConstraintLayout? ?: throw missingView(2131364400)
        findChildViewById(view, 2131364544) as LottieAnimationView? ?: throw missingView(2131364544)
        val letsGoBottom = findChildViewById(view, 2131366093) as TextView? ?: throw missingView(2131366093)
        findChildViewById(view, 2131366460) as TextView? ?: throw missingView(2131366460)
        val numWeeks = findChildViewById(view, 2131366496) as TextView? ?: throw missingView(2131366496)
        val subtitle = findChildViewById(view, 2131366535) as TextView? ?: throw missingView(2131366535)

        binding = FragmentMealPlanBuilderAllSetupBinding(
            view as ConstraintLayout, backWeekBtn, close, letsGoBottom, numWeeks, subtitle
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupListeners()

    }

    override fun setupListeners() {
        // Both buttons ignore repeat taps within 500 ms, with the fragment itself as lifecycle
        // owner.
        debounce(500L, {
            requireActivity().finish()
        }, binding!!.close, this)

        debounce(500L, {
            findNavController().navigate(R.id.action_mealPlanBuilderAllSetupFragment_to_mealPlanBuilderSpecialRequestFragment)
        }, binding!!.letsGoBottom, this)
    }

    override fun setupObservers() {

    }

    override fun setupViews() {
        // With three weeks, count_weeks is filled with "3"; with no weeks, the layout's own text
        // stays.
        if (viewModel.weeks.value.isNotEmpty()) {
            binding!!.numWeeks.text =
                getString(R.string.count_weeks, viewModel.weeks.value.size.toString())
        }

        mSharedPreferences.validateIfSetupModalWasSeen(true)

        // The result is posted on the main thread under the key "openFragmentFromTutorial" with
        // position 0, for whichever listener is registered for that key.
        CoroutineScope(Dispatchers.Main).launch {
            setFragmentResult(
                "openFragmentFromTutorial",

                bundleOf(
                    "position" to 0,
                ))
        }

        // Reads the stored start date and saves it straight back.
        mSharedPreferences.saveMealPlanBuilderStartDate(mSharedPreferences.getMealPlanBuilderStartDate())
        mSharedPreferences.prefs.edit().putBoolean("BANNER_MEAL_PLAN_BUILDER_STARTS_IN", true).apply()
        mSharedPreferences.validateAnyBlockAvailable(true)
        mSharedPreferences.validateIfExistAnyGeneratedPlan(true)
        // The empty counter is reset to 0 and the banner is marked as not closed, so the banner
        // state starts fresh after setup.
        mSharedPreferences.prefs.edit().putInt("BANNER_MEAL_PLAN_BUILDER_IS_EMPTY_COUNT", 0).apply()
        mSharedPreferences.setMealPlanBuilderBannerClosed(false)
        mSharedPreferences.validateIfSetupModalWasSeen(true)

        debounce(1000L, { }, binding!!.backWeekBtn, viewLifecycleOwner)
    }

}
