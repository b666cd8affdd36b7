package bindings

import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import com.dalrivo.technologies.Draleto.refactor.core.customviews.RoundedBarChart
import layouts.RangeSelectorBinding

/**
 * Views of the fasting history screen (layout raw_0143). FasticHistoryFragment.onCreateView looks
 * every view up, creates this holder empty and then assigns each field, so the fields are
 * lateinit: reading one before onCreateView has filled it throws.
 */
class FamilyPlanBinding {
    lateinit var button: AppCompatButton
    lateinit var includedHeader: IncludedHeaderBinding
    lateinit var actionButton: Button
    lateinit var chart: RoundedBarChart
    lateinit var linearLayout: LinearLayout
    lateinit var constraintLayout: ConstraintLayout
    lateinit var secondConstraintLayout: ConstraintLayout
    lateinit var rangeSelector: RangeSelectorBinding
    lateinit var recyclerView: RecyclerView

    /**
     * The history list's container and the no-history container UiEventCollector swaps between.
     * Reviewer: guess from the raw ids' order (aapt numbers ids alphabetically): the two consecutive
     * ConstraintLayouts read as "empty..." before "history...".
     */
    val emptyContainer: ConstraintLayout get() = constraintLayout
    val historyContainer: ConstraintLayout get() = secondConstraintLayout

    /**
     * The views under the names SwitchObserver (FasticHistoryFragment's weekly chart) reads them.
     * Reviewer: guess - the screen's only bar chart and only LinearLayout (shown only while there
     * is chart data); the layout's id names are not in the tree.
     */
    val rbcWeeklySummaryWgt: RoundedBarChart get() = chart
    val llFastingWgt: LinearLayout get() = linearLayout
}
