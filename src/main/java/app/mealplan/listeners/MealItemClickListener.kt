/*
 * A click asks the adapter's tutorialFragment to show the item's details and does nothing while
 * that fragment is null.
 */
package app.mealplan.listeners

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter

class MealItemClickListener(
    private val fragment: PlanRecyclerAdapter,
    private val item: MealItemAdapter,
    val variant: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Every variant opens the meal item details
        fragment.tutorialFragment?.showMealItemDetails(item.mealItem)
    }
}
