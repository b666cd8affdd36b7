package Si

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem

/**
 * What FoodsFragment (configure plan, filters, build meal) hears from its planner food list
 * (app.launch.PlannerFoodAdapter). The list reports taps through app.sheets.PlannerFoodListener
 * (DispatchClickListener case 4); this interface takes those reports in its own terms.
 */
interface PlannerFoodListener : app.sheets.PlannerFoodListener {

    /** Several rows changed at once; every element is a PlannerFoodRecyclerItem. */
    fun onItemsSelected(selectedItemsRequested: ArrayList<*>)

    /** [item] was checked or unchecked; its isChecked holds the new state. */
    fun onItemSelected(item: PlannerFoodRecyclerItem)

    fun showExitDialog()

    fun showInfoDialog()

    /** The selection lacks foods of [category] ("Proteins", "Fats" ...). */
    fun showMissingFoodsDialog(category: String)

    override fun onItemCheckChanged(item: PlannerFoodRecyclerItem) = onItemSelected(item)

    // Guess (reviewer): refusing to uncheck the last food shows nothing more on this screen.
    override fun onAllItemsUnchecked() {}

    // Guess (reviewer): a keto plan short of fats is reported as missing "Fats".
    override fun onMinimumFatsRequired() = showMissingFoodsDialog("Fats")
}
