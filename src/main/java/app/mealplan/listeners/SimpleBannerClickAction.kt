package app.mealplan.listeners

import android.view.View
import app.plan.banner.PlanBannerItem

/**
 * The close (actionType 0) and action (1) clicks of the plain banner row, bound by
 * PlanBannerAdapter the same way BannerClickAction serves the Belderia tracker row: only while the
 * adapter hosts the count-calories tutorial does the click reach the row's position.
 */
@Suppress("UNUSED_EXPRESSION")
class SimpleBannerClickAction(
    private val adapter: PlanBannerAdapter,
    item: PlanBannerItem,
    private val holder: SimpleItemHolder,
    private val actionType: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (actionType) {
            0 -> {
                if (adapter.countCaloriesFragment != null) {
                    holder.bindingAdapterPosition
                }
            }

            else -> {
                if (adapter.countCaloriesFragment != null) {
                    holder.bindingAdapterPosition
                }
            }
        }
    }
}
