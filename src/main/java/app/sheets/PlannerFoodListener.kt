package app.sheets

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem

/**
 * What the planner food selection list reports to its screen when a row is tapped
 * (DispatchClickListener case 4): a row toggled, a change refused because no row would stay
 * checked, or a fat refused because a keto plan needs at least two.
 */
interface PlannerFoodListener {

    /** [item] was checked or unchecked; its isChecked already holds the new state. */
    fun onItemCheckChanged(item: PlannerFoodRecyclerItem)

    /** The tap would have left every row unchecked, so nothing changed. */
    fun onAllItemsUnchecked()

    /** The tap would have left a keto plan with fewer than two fats, so nothing changed. */
    fun onMinimumFatsRequired()
}
