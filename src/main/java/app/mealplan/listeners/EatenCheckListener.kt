/*
 * Toggles the eaten flag of one meal item when its row is clicked, keeping the row's checkbox in
 * step and then reporting the change. Each click uses variant to pick the model type the item is
 * cast to, inverts that item's isEaten and sets checkbox.isChecked to the new value. When the
 * adapter holds a tutorialFragment, it then passes the item and the header's meal to
 * updateMealItemEaten.
 */
package app.mealplan.listeners

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter

class EatenCheckListener(
    private val item: MealItemAdapter,
    private val holder: MealItemViewHolder2,
    private val fragment: PlanRecyclerAdapter,
    private val header: HeaderMeal,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The variant tells which kind of meal item this row holds
        when (variant) {
            // Variant 0 requires a Food item; any other runtime type makes the cast throw
            // ClassCastException before the checkbox or flag changes.
            0 -> {
                val eaten = (item.mealItem as Food).isEaten
                val binding = holder.binding
                val tutorialFragment = fragment.tutorialFragment
                // Example: isEaten true leaves the checkbox unchecked and the flag false, while
                // false gives checked and true; both branches make the same update call.
                if (eaten) {
                    binding.checkBox.isChecked = false
                    (item.mealItem as Food).isEaten = false
                    // With no tutorialFragment the checkbox and flag still flip, but the change is
                    // not reported.
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                } else {
                    binding.checkBox.isChecked = true
                    (item.mealItem as Food).isEaten = true
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                }
            }
            // Same toggle for a PlannerFood item.
            1 -> {
                val eaten = (item.mealItem as PlannerFood).isEaten
                val binding = holder.binding
                val tutorialFragment = fragment.tutorialFragment
                if (eaten) {
                    binding.checkBox.isChecked = false
                    (item.mealItem as PlannerFood).isEaten = false
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                } else {
                    binding.checkBox.isChecked = true
                    (item.mealItem as PlannerFood).isEaten = true
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                }
            }
            // Same toggle for a QuickItem.
            2 -> {
                val eaten = (item.mealItem as QuickItem).isEaten
                val binding = holder.binding
                val tutorialFragment = fragment.tutorialFragment
                if (eaten) {
                    binding.checkBox.isChecked = false
                    (item.mealItem as QuickItem).isEaten = false
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                } else {
                    binding.checkBox.isChecked = true
                    (item.mealItem as QuickItem).isEaten = true
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                }
            }
            else -> {
                // Every variant other than 0, 1 and 2, negative values included, expects a Recipe;
                // the current flag is printed to standard output before the toggle.
                println("mealitem recipes eaten ${(item.mealItem as Recipe).isEaten}")
                val eaten = (item.mealItem as Recipe).isEaten
                val binding = holder.binding
                val tutorialFragment = fragment.tutorialFragment
                if (eaten) {
                    binding.checkBox.isChecked = false
                    (item.mealItem as Recipe).isEaten = false
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                } else {
                    binding.checkBox.isChecked = true
                    (item.mealItem as Recipe).isEaten = true
                    tutorialFragment?.updateMealItemEaten(item, header.meal)
                }
            }
        }
    }
}
