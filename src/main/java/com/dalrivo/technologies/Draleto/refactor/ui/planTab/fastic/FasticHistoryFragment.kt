/*
 * Shows a fasting history screen with a range-selectable bar chart above a swipeable list.
 * onCreateView looks up every required view by id, fills a FamilyPlanBinding, and throws for the
 * first view it cannot find. onViewCreated builds the list only when the inherited mUserViewModel
 * is present, then runs setupViews, setupListeners and setupObservers in that order; otherwise it
 * finishes the activity. updateRangeSelection marks one range tab as selected, and setupChart
 * reads that selection back to choose a range tag and build chart data from historyEntries. All
 * view access goes through binding!!, so these methods only work between onCreateView and
 * onDestroyView.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import actions.SwipeAction
import adapters.MultiViewAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.FamilyPlanBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import callbacks.SwipeActionCallback
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.customviews.RoundedBarChart
import androidx.core.content.ContextCompat
import extensions.SwipeHelper
import utils.ViewUtils
import fasting.AuthState
import fasting.ChartDataBlock
import fasting.FastingViewModel
import fasting.FragmentActionLambda
import fasting.FragmentResultHandler
import fasting.HistoryObserverBlock
import fonts.FontLoader
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layouts.RangeSelectorBinding
import app.observers.SwitchObserver
import androidx.viewbinding.ViewBindings

class FasticHistoryFragment : AuthState() {

    /**
     * setupChart reads this list; while it is null the chart shows the no-data text instead of
     * building chart data.
     */
    var historyEntries: ArrayList<*>? = null
    /**
     * Assigned only in onViewCreated when mUserViewModel is non-null, so reading it in any other
     * case throws UninitializedPropertyAccessException.
     */
    lateinit var fastingHistoryAdapter: MultiViewAdapter
    var selectedRange: Int? = null
    /**
     * Set only after every view lookup in onCreateView succeeds and cleared in onDestroyView;
     * every use goes through !!, so a call outside that window throws NullPointerException.
     */
    var binding: FamilyPlanBinding? = null
    /**
     * Scoped to the host activity, so this fragment shares the instance with the activity's other
     * users and it outlives this fragment's view.
     */
    val viewModel by activityViewModels<FastingViewModel>()

    fun setupChart() {
        ComposeParams(
            this,
            mMenuSharedViewModels,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            viewModel
        )
        // Touch stays on for taps, but pinch and scale gestures are off, so the user cannot zoom
        // the bars; auto min/max rescales to the data shown.
        binding!!.chart.apply {
            description.isEnabled = false
            setBackgroundColor(Color.TRANSPARENT)
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            setPinchZoom(false)
            setAutoScaleMinMaxEnabled(true)
            setScaleEnabled(false)
            setTouchEnabled(true)
            // Because the x-axis is drawn at the bottom, this extra offset keeps its labels from
            // being clipped.
            extraBottomOffset = 8f
        }

        // Both Y axes are pinned to start at zero and hidden, so bars grow from a zero baseline
        // with no axis drawn.
        val leftAxis: YAxis = binding!!.chart.axisLeft
        leftAxis.axisMinimum = 0f
        leftAxis.isEnabled = false

        val rightAxis: YAxis = binding!!.chart.axisRight
        rightAxis.axisMinimum = 0f
        rightAxis.isEnabled = false // desactivado

        val legend: Legend = binding!!.chart.legend
        legend.isEnabled = false

        // setup x-axis
        val xAxis: XAxis = binding!!.chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.gray)
        // The !! makes a null font from FontLoader throw here instead of falling back to a default
        // typeface.
        xAxis.typeface = FontLoader.getFont(R.font.inter, requireContext())!!
        xAxis.setDrawAxisLine(false)

        // Copies the field to a local so the null check and the list passed to ChartDataBlock are
        // the same object.
        val entries = historyEntries

        // The selected range tab decides which history range is charted
        val rangeTag: String =
            if (binding!!.rangeSelector.currentWeek.isSelected) "FASTING_HISTORY_CURRENT_WEEK"
            else if (binding!!.rangeSelector.sevenDay.isSelected) "FASTING_HISTORY_7D"
            else if (binding!!.rangeSelector.oneMonth.isSelected) "FASTING_HISTORY_ONE_MONTH"
            else if (binding!!.rangeSelector.sixMonth.isSelected) "FASTING_HISTORY_SIX_MONTH"
            else if (binding!!.rangeSelector.maxRange.isSelected) "FASTING_HISTORY_MAX"
            else "FASTING_HISTORY_7D"

        // If only the rangeDate1A tab is selected, none of the five checks match and the tag falls
        // back to FASTING_HISTORY_7D. If several tabs were selected, the first match in the chain
        // wins.
        when (rangeTag) {
            "FASTING_HISTORY_CURRENT_WEEK" -> {
                // This local shadows the outer rightAxis but refers to the same chart axis; it
                // stays disabled while its colours and font are set for this range.
                val rightAxis: YAxis = binding!!.chart.axisRight
                rightAxis.isEnabled = false
                rightAxis.axisLineColor = ContextCompat.getColor(requireContext(), R.color.gray6)
                rightAxis.gridColor = ContextCompat.getColor(requireContext(), R.color.gray6)
                rightAxis.typeface = FontLoader.getFont(R.font.inter, requireContext())!!
                rightAxis.textColor = ContextCompat.getColor(requireContext(), R.color.gray)
            }

            "FASTING_HISTORY_7D" -> {
                // For the 7D and six-month ranges, the axis is only kept disabled and keeps its
                // previous styling.
                val rightAxis: YAxis = binding!!.chart.axisRight
                rightAxis.isEnabled = false
            }

            "FASTING_HISTORY_ONE_MONTH" -> {
                val rightAxis: YAxis = binding!!.chart.axisRight
                rightAxis.isEnabled = false
                rightAxis.axisLineColor = ContextCompat.getColor(requireContext(), R.color.gray6)
                rightAxis.gridColor = ContextCompat.getColor(requireContext(), R.color.gray6)
                rightAxis.typeface = FontLoader.getFont(R.font.inter, requireContext())!!
                rightAxis.textColor = ContextCompat.getColor(requireContext(), R.color.gray)
            }

            "FASTING_HISTORY_SIX_MONTH" -> {
                val rightAxis: YAxis = binding!!.chart.axisRight
                rightAxis.isEnabled = false
            }

            "FASTING_HISTORY_MAX" -> {
                val rightAxis: YAxis = binding!!.chart.axisRight
                rightAxis.isEnabled = false
                rightAxis.axisLineColor = ContextCompat.getColor(requireContext(), R.color.gray6)
                rightAxis.gridColor = ContextCompat.getColor(requireContext(), R.color.gray6)
                rightAxis.typeface = FontLoader.getFont(R.font.inter, requireContext())!!
                rightAxis.textColor = ContextCompat.getColor(requireContext(), R.color.gray)
            }
        }

        if (entries != null) {
            val currentViewModel = viewModel
            // The chart data is built on the view model's coroutine context
            @Suppress("UNCHECKED_CAST")
            val chartData: LiveData<Any?> = liveData(
                currentViewModel.coroutineContext,
                block = ChartDataBlock(currentViewModel, rangeTag, entries, null)
                        as suspend LiveDataScope<Any?>.() -> Unit
            )
            // Tied to viewLifecycleOwner, so the observer goes away with the view. Each setupChart
            // call creates a fresh LiveData and observer pair.
            chartData.observe(viewLifecycleOwner, SwitchObserver(this, 8))
        } else {
            val noDataText: String = getString(R.string.chart_labels_no_data)
            binding!!.chart.setNoDataText(noDataText)
            // clear() drops any existing chart data, so the no-data text set just above is what
            // gets drawn.
            binding!!.chart.clear()
        }
    }

    /**
     * Sets isSelected to true only on the tab whose id equals selectedId and false on the rest.
     * For example, passing sevenDay.id leaves just 7D selected. An id that matches no tab
     * deselects all six, and setupChart then falls back to the 7D tag.
     */
    fun updateRangeSelection(selectedId: Int) {
        binding!!.rangeSelector.currentWeek.isSelected =
            binding!!.rangeSelector.currentWeek.id == selectedId
        binding!!.rangeSelector.sevenDay.isSelected =
            binding!!.rangeSelector.sevenDay.id == selectedId
        binding!!.rangeSelector.oneMonth.isSelected =
            binding!!.rangeSelector.oneMonth.id == selectedId
        binding!!.rangeSelector.sixMonth.isSelected =
            binding!!.rangeSelector.sixMonth.id == selectedId
        binding!!.rangeSelector.rangeDate1A.isSelected =
            binding!!.rangeSelector.rangeDate1A.id == selectedId
        binding!!.rangeSelector.maxRange.isSelected =
            binding!!.rangeSelector.maxRange.id == selectedId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131558723, container, false)
        // Bind the layout's views, failing on the first one that is missing
        var missingId = 2131362297
        // Every failed lookup leaves this block through return@bind with missingId still set to
        // that id, which leads to the throw after the block.
        run bind@{
            val button = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatButton?
                ?: return@bind
            missingId = 2131362313
            val headerView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val includedHeader = IncludedHeaderBinding.bind(headerView)
            missingId = 2131362370
            val actionButton = ViewBindings.findChildViewById<View>(view, missingId) as Button?
                ?: return@bind
            missingId = 2131363235
            // The result is not kept; this lookup only requires the view to exist.
            ViewBindings.findChildViewById(view, missingId) as ComposeView? ?: return@bind
            missingId = 2131363236
            val chart = ViewBindings.findChildViewById<View>(view, missingId) as RoundedBarChart?
                ?: return@bind
            missingId = 2131363237
            val linearLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
                ?: return@bind
            missingId = 2131363450
            val constraintLayout = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?
                ?: return@bind
            missingId = 2131363451
            val secondConstraintLayout =
                ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?
                    ?: return@bind
            missingId = 2131363453
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind
            missingId = 2131365080
            val rangeView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind

            // The range selector views are searched inside rangeView with their own id tracker,
            // and a missing one throws right away using rangeView's resources.
            var missingRangeId = 2131365074
            val rangeSelector = run range@{
                val rangeDate1A = ViewBindings.findChildViewById<View>(rangeView, missingRangeId) as TextView?
                    ?: return@range null
                missingRangeId = 2131365075
                val oneMonth = ViewBindings.findChildViewById<View>(rangeView, missingRangeId) as TextView?
                    ?: return@range null
                missingRangeId = 2131365076
                val sixMonth = ViewBindings.findChildViewById<View>(rangeView, missingRangeId) as TextView?
                    ?: return@range null
                missingRangeId = 2131365077
                val sevenDay = ViewBindings.findChildViewById<View>(rangeView, missingRangeId) as TextView?
                    ?: return@range null
                missingRangeId = 2131365078
                val currentWeek = ViewBindings.findChildViewById<View>(rangeView, missingRangeId) as TextView?
                    ?: return@range null
                missingRangeId = 2131365079
                val maxRange = ViewBindings.findChildViewById<View>(rangeView, missingRangeId) as TextView?
                    ?: return@range null
                RangeSelectorBinding(rangeDate1A, oneMonth, sixMonth, sevenDay, currentWeek, maxRange)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + rangeView.resources.getResourceName(missingRangeId)
            )

            missingId = 2131365174
            val recyclerView = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
                ?: return@bind
            missingId = 2131366342
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@bind

            // The inflated root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            val newBinding = FamilyPlanBinding()
            newBinding.button = button
            newBinding.includedHeader = includedHeader
            newBinding.actionButton = actionButton
            newBinding.chart = chart
            newBinding.linearLayout = linearLayout
            newBinding.constraintLayout = constraintLayout
            newBinding.secondConstraintLayout = secondConstraintLayout
            newBinding.rangeSelector = rangeSelector
            newBinding.recyclerView = recyclerView
            // binding is assigned only after every lookup has succeeded, so it never holds a
            // partly filled binding.
            binding = newBinding
            return root
        }
        // Reached only through a return@bind, with missingId naming the view that was not found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment instance does not keep views after its view is
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Overrides the label set in the layout each time a view is created.
        binding!!.rangeSelector.sixMonth.text = "6M"

        // Without the inherited mUserViewModel, the activity is finished and no adapter, swipe
        // helper, listener or observer is set up.
        mUserViewModel?.let { userViewModel ->
            fastingHistoryAdapter = MultiViewAdapter(
                requireContext(),
                this,
                userViewModel
            )
            binding!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = fastingHistoryAdapter
            }
            // The helper is built for the recycler view and then attached to that same recycler
            // view, adding swipe handling on top of the adapter.
            SwipeHelper.create(
                binding!!.recyclerView,
                requireContext(),
                4,
                true,
                false,
                SwipeAction(1),
                SwipeActionCallback(this, 15)
            ).attachToRecyclerView(binding!!.recyclerView)

            // setupViews runs first so the default 7D tab is already selected before listeners and
            // observers can trigger chart work.
            setupViews()
            setupListeners()
            setupObservers()
        } ?: run {
            activity?.finish()
        }
    }

    override fun setupViews() {
        // The rangeDate1A tab is hidden, although setupListeners still gives it a click listener.
        ViewUtils.setVisible(binding!!.rangeSelector.rangeDate1A, false)

        // Makes 7D the starting range; setupChart maps this to FASTING_HISTORY_7D.
        updateRangeSelection(binding!!.rangeSelector.sevenDay.id)
    }

    override fun setupListeners() {
        // Each click target gets its own FragmentActionLambda, bound to this fragment with a
        // different integer argument.
        binding!!.includedHeader.headerCloseTimes.setOnClickListener(FragmentActionLambda(this, 5))

        binding!!.actionButton.setOnClickListener(FragmentActionLambda(this, 6))

        binding!!.button.setOnClickListener(FragmentActionLambda(this, 7))

        // fragment-ktx registers this listener on the parent fragment manager under this request
        // key, and registering again with the same key replaces the earlier listener.
        setFragmentResultListener("ARGS_CALLBACK", FragmentResultHandler(this, 2))

        // Historical date ranges
        binding!!.rangeSelector.currentWeek.setOnClickListener(FragmentActionLambda(this, 8))
        binding!!.rangeSelector.sevenDay.setOnClickListener(FragmentActionLambda(this, 0))
        binding!!.rangeSelector.oneMonth.setOnClickListener(FragmentActionLambda(this, 1))
        binding!!.rangeSelector.sixMonth.setOnClickListener(FragmentActionLambda(this, 2))
        binding!!.rangeSelector.rangeDate1A.setOnClickListener(FragmentActionLambda(this, 3))
        binding!!.rangeSelector.maxRange.setOnClickListener(FragmentActionLambda(this, 4))

        setFragmentResultListener("ARGS_DELETE_CALLBACK", FragmentResultHandler(this, 0))

        setFragmentResultListener("ARGS_CALLBACK_INSERT", FragmentResultHandler(this, 1))
    }

    override fun setupObservers() {
        // Called before the collector launches, so the request has already been made when
        // HistoryObserverBlock starts.
        viewModel.getFastingCalculationInfo()

        // lifecycleScope follows the fragment's lifecycle rather than the view's, so this
        // coroutine runs until the fragment itself is destroyed.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(
            block = HistoryObserverBlock(this, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
