package layouts

import android.widget.TextView

/**
 * The range selector row of the fasting history screen (layout raw_0143, view 0x7f0a0cd8): one
 * TextView per range, looked up by FasticHistoryFragment.onCreateView in this constructor order.
 * The selected range is the one whose view isSelected.
 */
class RangeSelectorBinding(
    val rangeDate1A: TextView,
    val oneMonth: TextView,
    val sixMonth: TextView,
    val sevenDay: TextView,
    val currentWeek: TextView,
    val maxRange: TextView,
)
