package app.mealplan.listeners

import android.view.View
import app.plan.banner.PlanBannerItem

/** Click action of a banner row; both variants only read the row position while a listener is attached. */
class PlanClickListener(
    private val adapter: PlanBannerAdapter,
    item: PlanBannerItem,
    private val viewHolder: PlanBannerViewHolder,
    private val variant: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Every variant other than 0 takes the else branch. Without a listener a click does
        // nothing.
        when (variant) {
            0 -> {
                if (adapter.listener != null) {
                    viewHolder.bindingAdapterPosition
                }
            }

            else -> {
                if (adapter.listener != null) {
                    viewHolder.bindingAdapterPosition
                }
            }
        }
    }
}
