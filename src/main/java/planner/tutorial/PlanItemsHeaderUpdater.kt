/*
 * Switches the fragment's plan list into tutorial display: it walks the adapter's items, replaces
 * each meal header and each add-meal button with a copy whose isTutorial is true, and notifies the
 * adapter of each changed position. Nothing happens when the fragment has no adapter.
 */
package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment

class PlanItemsHeaderUpdater(
    private val fragment: CountCaloriesTutorialFragment,
) {
    suspend fun run() {
        val adapter = fragment.adapter ?: return
        val list = adapter.planItems.items
        for ((i, item) in list.withIndex()) {
            when (item) {
                is PlanAdapterHeaderMeal -> {
                    // Each match is overwritten at its own index and then announced with
                    // notifyItemChanged(i), so only that row rebinds and other items are left
                    // untouched.
                    list[i] = item.copy(
                        headerMeal = item.headerMeal.copy(isTutorial = true),
                    )
                    adapter.notifyItemChanged(i)
                }
                is PlanAdapterAddingButtonMealItem -> {
                    list[i] = item.copy(
                        addingMealItemButton = item.addingMealItemButton.copy(isTutorial = true),
                    )
                    adapter.notifyItemChanged(i)
                }
                else -> Unit
            }
        }
    }
}
