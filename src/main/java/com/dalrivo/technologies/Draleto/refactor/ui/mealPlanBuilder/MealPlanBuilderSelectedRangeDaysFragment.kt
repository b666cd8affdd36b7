package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.mealplan.DaysSelectionClickHandler
import app.mealplan.MealPlanBuilderRangeDaysBase
import app.mealplan.MealPlanBuilderViewModel
import app.mealplan.MealPlanRangeDaysContentLambda
import app.mealplan.SelectedDaysCollectLambda
import app.mealplan.SelectedDaysCollector
import app.mealplan.awaitSetupCompletion
import app.mealplan.restoreSelectedRangeDays
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderSelectedRangeDaysBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import kotlinx.coroutines.launch
import utils.ViewUtils

/**
 * First step of the meal plan builder: the user picks the range of days to plan on a calendar
 * (Compose, MealPlanRangeDaysContentLambda) and confirms with the bottom button, which is styled
 * and labelled by SelectedDaysCollector from the current selection. The selection lives in the
 * activity's [MealPlanBuilderViewModel], shared with MealPlanBuilderFragment, the next step.
 */
class MealPlanBuilderSelectedRangeDaysFragment : MealPlanBuilderRangeDaysBase() {

    @get:JvmName("viewModelValue")
    val viewModel: MealPlanBuilderViewModel by activityViewModels()

    /** The same view model under the getter name the collectors and the calendar content call. */
    fun getViewModel(): MealPlanBuilderViewModel = viewModel

    /** The same view model under the name RangeDaysObserver uses. */
    val mealPlanBuilderViewModel: MealPlanBuilderViewModel get() = viewModel

    var binding: FragmentMealPlanBuilderSelectedRangeDaysBinding? = null

    /** The popup shown over the calendar, if any; dismissPopup closes it. */
    var popupWindow: PopupWindow? = null

    /** How many days the last selection update held (updateSelectedDays). */
    var selectedDaysCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMealPlanBuilderSelectedRangeDaysBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calendar weeks are loaded first; then a saved range of an unfinished builder (step 2)
        // is restored and the screen is set up (restoreSelectedRangeDays calls the setup methods).
        viewLifecycleOwner.lifecycleScope.launch {
            awaitSetupCompletion()
            restoreSelectedRangeDays()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissPopup()
        binding = null
    }

    override fun setupViews() {
        binding!!.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Mode 1 wraps the calendar (mode 0) in the app theme.
            val content = MealPlanRangeDaysContentLambda(this@MealPlanBuilderSelectedRangeDaysFragment, 1)
            setContent { content.invoke(currentComposer, 1) }
        }
    }

    override fun setupListeners() {
        // Confirms the selected days (DaysSelectionClickHandler kind 1).
        binding!!.button.setOnClickListener { DaysSelectionClickHandler(this, 1).invoke(it) }
    }

    override fun setupObservers() {
        val owner = viewLifecycleOwner
        // Each plan-data update refreshes the selected days.
        owner.lifecycleScope.launch { SelectedDaysCollectLambda(this@MealPlanBuilderSelectedRangeDaysFragment).invoke(this) }
        // Each selection change restyles and relabels the confirm button (kind 1); each loaded
        // week summary refreshes the selected days (kind 2).
        owner.lifecycleScope.launch { viewModel.selectedDays.collect(SelectedDaysCollector(this@MealPlanBuilderSelectedRangeDaysFragment, 1)) }
        owner.lifecycleScope.launch { viewModel.weekSummaryState.collect(SelectedDaysCollector(this@MealPlanBuilderSelectedRangeDaysFragment, 2)) }
    }

    /** Leaves the builder's first step; with nothing to pop, the builder activity closes. */
    fun navigateBack() {
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    fun showDialog(dialog: AlertDialobOject) = ViewUtils.showAlertDialog(this, dialog, true)

    fun dismissPopup() {
        // Cleared so a later call does not dismiss the same window again.
        popupWindow?.dismiss()
        popupWindow = null
    }

    companion object {
        /**
         * Records the current selection: the confirm button is only enabled with at least one
         * selected day (its style and label are set by SelectedDaysCollector).
         * Guess from the callers: they pass the selection after every change and style the button
         * themselves, so this keeps only the count and the enabled state.
         */
        @JvmStatic
        fun updateSelectedDays(fragment: MealPlanBuilderSelectedRangeDaysFragment, days: Collection<*>?) {
            fragment.selectedDaysCount = days?.size ?: 0
            fragment.binding?.button?.isEnabled = fragment.selectedDaysCount > 0
        }
    }
}
