/*
 * Click callback that PlanBannerAdapter attaches to a tracker banner's buttons. actionType 0 is
 * used for the close button and 1 for the action button. Either branch reads the holder's adapter
 * position only while a calorie-counting tutorial fragment is set.
 */
package app.mealplan.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.plan.banner.PlanBannerItem

@Suppress("UNUSED_EXPRESSION")
class BannerClickAction(
    private val adapter: PlanBannerAdapter,
    item: PlanBannerItem,
    private val holder: RecyclerView.ViewHolder,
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
