/*
 * Steps a holder's ViewPager forward one page on a five-second tick for up to a day. It skips
 * ticks while the holder's banner flag is set and cancels itself once the fragment is no longer
 * alive.
 */
package app.mealplan.listeners

import android.os.CountDownTimer
import utils.ViewUtils
import kotlin.math.abs

class BannerAutoScrollTimer(val owner: PlanRecyclerAdapter, val holder: FamilyPlanViewHolder) : CountDownTimer(86_400_000L, 5000L) {
    override fun onTick(millisUntilFinished: Long) {
        if (!ViewUtils.isFragmentAlive(owner.composeParams.fragment!!)) {
            cancel()
        } else {
            // lastUpdateTime marks the last move on the countdown. For example, a last move at
            // 86,390,000 and a tick at 86,385,000 give 5000, so the pager moves. Pages 19 and 20
            // both wrap to 0.
            val timeDiff = abs(millisUntilFinished - holder.lastUpdateTime)
            if (timeDiff >= 5000 && !holder.isBannerShown) {
                holder.lastUpdateTime = millisUntilFinished
                val viewPager = holder.binding.vpFamilyPlan
                val currentItem = viewPager.currentItem
                if (ViewUtils.isFragmentAlive(owner.composeParams.fragment)) {
                    // Wrap around to the first page after the last banner
                    if (currentItem == 19 || currentItem == 20) {
                        viewPager.setCurrentItem(0, true)
                    } else {
                        viewPager.setCurrentItem(currentItem + 1, true)
                    }
                }
            }
        }
    }

    override fun onFinish() {}
}
