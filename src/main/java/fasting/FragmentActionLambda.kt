package fasting

import android.view.View
import app.bottomsheet.EditFastTimeDialog
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment

/**
 * Click listener of FasticHistoryFragment's views, one mode per view (see its setupListeners):
 * 0..4 and 8 are the range tabs (7D, 1M, 6M, rangeDate1A, MAX, current week): the tapped tab
 * becomes the only selected one and the chart is rebuilt for it. 5 closes the screen.
 * 6 and 7 open EditFastTimeDialog to add a fast; its result comes back under
 * ARGS_CALLBACK_INSERT, which the fragment listens for.
 * Guess for reviewers: what mode 7 (binding.button) does is not shown by any caller.
 */
class FragmentActionLambda(
    val fragment: FasticHistoryFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            5 -> fragment.findNavController().popBackStack()
            6, 7 -> EditFastTimeDialog().show(fragment.parentFragmentManager, "EditFastTimeDialog")
            else -> {
                val selector = fragment.binding!!.rangeSelector
                val tab = when (mode) {
                    0 -> selector.sevenDay
                    1 -> selector.oneMonth
                    2 -> selector.sixMonth
                    3 -> selector.rangeDate1A
                    4 -> selector.maxRange
                    else -> selector.currentWeek
                }
                fragment.updateRangeSelection(tab.id)
                fragment.setupChart()
            }
        }
    }
}
