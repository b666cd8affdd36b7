package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.mealplan.BuilderStartupCollector
import app.mealplan.LifecycleFlowCollectJob
import app.mealplan.MealBuilderBackCallback
import app.mealplan.MealPlanBuilderClickHandler
import app.mealplan.MealPlanBuilderFragmentBase
import app.mealplan.MealPlanBuilderViewModel
import app.mealplan.MealPlanFlowCollector2
import app.mealplan.MealPlanFlowCollectorAlt
import app.mealplan.MealPlanFlowCollectorB
import app.mealplan.MealPlanStateCollector
import app.mealplan.PlanBuilderDayObserver
import app.mealplan.StartedFlowCollector
import app.plan.PlanViewModel
import app.plan.recipe.DayPagerAdapter
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import kotlinx.coroutines.launch
import utils.ViewUtils

/**
 * The meal plan builder: a week calendar over a pager of the selected days (one
 * MealPlanBuilderDayFragment a day). The plan itself lives in the activity's
 * [MealPlanBuilderViewModel]; the collectors in app.mealplan render it into this screen.
 */
class MealPlanBuilderFragment : MealPlanBuilderFragmentBase() {

    val viewModel: MealPlanBuilderViewModel by activityViewModels()

    // The split-out helpers reach the same view model under these names.
    val builderViewModel: MealPlanBuilderViewModel get() = viewModel
    val mealPlanBuilderViewModel: MealPlanBuilderViewModel get() = viewModel
    fun viewModel(): MealPlanBuilderViewModel = viewModel
    fun getMealPlanViewModel(): MealPlanBuilderViewModel = viewModel
    val planViewModel: PlanViewModel get() = mPlanViewmodel

    val syncViewModel = activityViewModels<ObvaBexViewModel>()
    val obvaBexViewModel: ObvaBexViewModel get() = syncViewModel.value

    /** Shown while the planner builds the selected days (tag "planner_loading_dialog"). */
    val plannerLoadingDialog: Lazy<DialogFragment> = lazy { DialogFragment() }

    private var _binding: FragmentMealPlanBuilderBinding? = null
    val binding: FragmentMealPlanBuilderBinding get() = _binding!!

    var dayAdapter: DayPagerAdapter? = null
    var selectedDayCount = 0
    var isAllDaysPlanned = false
    var isScrollingRequestByDateClick = false
    var isWeekChangeRequested = false
    var hasMovedToWeek = false
    private var observing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMealPlanBuilderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MealBuilderBackCallback(this, 0))
        // Views, listeners and observers are set up by MealPlanBuilderCollector (kind 0) once the
        // start-up collection sees the record, the plan, the week and the selected date.
        viewLifecycleOwner.lifecycleScope.launch { BuilderStartupCollector(this@MealPlanBuilderFragment).collect() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        observing = false
    }

    override fun setupViews() {
        ViewUtils.setVisible(binding.btnNext, true)
    }

    override fun setupListeners() {
        binding.dimView.setOnClickListener { MealPlanBuilderClickHandler(this, 5).invoke(it) }
        binding.primaryButton.setOnClickListener { MealPlanBuilderClickHandler(this, 8).invoke(it) }
        binding.secondaryButton.setOnClickListener { MealPlanBuilderClickHandler(this, 9).invoke(it) }
        binding.btnNext.setOnClickListener {
            if (isLastDay()) navigateBack()
            else binding.viewPagerDays.setCurrentItem(binding.viewPagerDays.currentItem + 1, true)
        }
    }

    override fun setupObservers() {
        // Set-up runs again whenever the start-up collection restarts; the collectors are started
        // once per view.
        if (observing) return
        observing = true
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { MealPlanStateCollector(this@MealPlanBuilderFragment).collectPendingRecords() }
        owner.lifecycleScope.launch { LifecycleFlowCollectJob(this@MealPlanBuilderFragment).run(this) }
        owner.lifecycleScope.launch { PlanBuilderDayObserver(this@MealPlanBuilderFragment).observe() }
        owner.lifecycleScope.launch { MealPlanFlowCollector2(this@MealPlanBuilderFragment).collectFlow() }
        owner.lifecycleScope.launch { MealPlanFlowCollectorAlt(this@MealPlanBuilderFragment).collectFlow() }
        owner.lifecycleScope.launch { MealPlanFlowCollectorB(this@MealPlanBuilderFragment).collectFlow() }
        owner.lifecycleScope.launch { with(StartedFlowCollector(this@MealPlanBuilderFragment)) { invoke() } }
    }

    /** True on the last page of the day pager. */
    fun isLastDay(): Boolean = binding.viewPagerDays.currentItem >= (binding.viewPagerDays.adapter?.itemCount ?: 0) - 1

    fun handleBackPress() {
        MealPlanBuilderClickHandler(this, 7).invoke(binding.root)
    }

    fun navigateBack() {
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    fun hideKeyboard() = ViewUtils.hideKeyboard(this)

    fun setLoading(flag: Boolean) = ViewUtils.setLoadingVisible(this, flag)

    fun setLoadingVisible(flag: Boolean) = ViewUtils.setLoadingVisible(this, flag)

    /** The dim overlay over the screen. */
    fun setOverlayVisible(flag: Boolean) = ViewUtils.setVisible(binding.dimView, flag)

    fun showAlertDialog(dialog: AlertDialobOject, flag: Boolean = true) = ViewUtils.showAlertDialog(this, dialog, flag)

    fun showSnackbar(view: View, message: String?, icon: Int? = null, snack5: Boolean = false, position: (() -> Any?)? = null) =
        ViewUtils.showSnackbar(this, view, message, icon, snack5, position)

    /** Opens the paywall; [source] is where it came from. */
    fun gotoPro(title: String?, subtitle: String?, source: String?) {
        val intent = Intent(requireContext(), PayWallActivity::class.java)
        intent.putExtra("PAYWALL_COMES_FROM", source)
        startActivity(intent)
    }

    // s11e1: the record-rendering steps under the names DailyRecordCollector calls them by; it runs
    // the same four steps, in the same order, that MealPlanBuilderCollector runs through the
    // companion functions below (header, record, summary, footer).
    fun includeFoodDetails() = refreshDayHeader(this)
    fun setUpTitle(dailyRecord: DailyRecord) = refreshDailyRecord(this, dailyRecord)
    fun setUpAccordionLayout(dailyRecord: DailyRecord) = showRecordSummary(this, dailyRecord)
    fun updateDailyRecordViews(dailyRecord: DailyRecord) = showRecordFooter(this, dailyRecord)

    companion object {
        /** The header shows the selected days planned so far. */
        @JvmStatic
        fun refreshDayHeader(fragment: MealPlanBuilderFragment) {
            ViewUtils.setVisible(fragment.binding.collapsibleHeader, true)
        }

        @JvmStatic
        fun refreshDailyRecord(fragment: MealPlanBuilderFragment, dailyRecord: DailyRecord) {
            fragment.viewModel.dailyRecordState.value = dailyRecord
        }

        @JvmStatic
        fun showRecordSummary(fragment: MealPlanBuilderFragment, dailyRecord: DailyRecord) {
            fragment.viewModel.selectedRecordFlow.value = dailyRecord
        }

        @JvmStatic
        fun showRecordFooter(fragment: MealPlanBuilderFragment, dailyRecord: DailyRecord) {
            ViewUtils.setVisible(fragment.binding.btnNext, true)
        }
    }
}
