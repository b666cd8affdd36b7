/*
 * Supplies ViewPager2 pages for a plan screen: the page count comes from the constructor, position
 * 0 is a plan fragment given the current daily record's ID under "ARGS_DAILYRECORD", 1 is a
 * ComposeFragment, and 2 or higher is a FastingFragment with an empty Bundle.
 */
package app.mealplan.listeners

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import ch.FastingFragment
import ch.ComposeFragment
import ch.PlanFragment2

class MealPlanPagerAdapter(
    fragmentActivity: FragmentManager,
    val pageCount: Int,
    val currentDailyRecord: DailyRecord,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentActivity, lifecycle) {

    /**
     * With a pageCount above 3, every extra position also gets a FastingFragment through the else
     * branch.
     */
    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PlanFragment2().apply {
                val bundle = Bundle()
                bundle.putString("ARGS_DAILYRECORD", currentDailyRecord.dailyRecordID)
                this.arguments = bundle
            }
            1 -> {
                ComposeFragment()
            }
            2 -> FastingFragment().apply {
                this.arguments = Bundle()
            }
            else -> FastingFragment().apply {
                this.arguments = Bundle()
            }
        }
    }
}
