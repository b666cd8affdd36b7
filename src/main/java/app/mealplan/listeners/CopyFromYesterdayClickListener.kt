/*
 * Handles a click on the copy-from-yesterday header of the plan list. The type passed at
 * construction picks the action, and any type other than 0 removes the header for the row's meal
 * type.
 */
package app.mealplan.listeners

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterCopyFromYesterday

class CopyFromYesterdayClickListener(
    private val owner: PlanRecyclerAdapter,
    private val yesterdayAdapter: PlanAdapterCopyFromYesterday,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                if (owner.tutorialFragment != null) {
                    yesterdayAdapter.copyFromYesterdayData
                }
            }
            else -> {
                owner.removeCopyFromYesterdayHeader(yesterdayAdapter.copyFromYesterdayData.meal.mealTypeModel.id)
            }
        }
    }
}
