/*
 * Handles taps on a check-in row. Tag 0 only casts the holder's listener to ShowRecordsFragment.
 * Any other tag stores the tapped check-in on that fragment and opens its full-screen mode.
 */
package checkin.adapters

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment

class CheckInClickListener(
    val scope: CheckInViewHolder,
    val checkInData: CheckInData,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                scope.listenerItem as ShowRecordsFragment
            }
            else -> {
                val listener = scope.listenerItem as ShowRecordsFragment
                // The check-in is set before showFullScreenMode runs, so that call sees it.
                listener.selectedCheckIn = checkInData
                listener.showFullScreenMode()
            }
        }
    }
}
