package listeners

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem

/**
 * What the onboarding food step (InitialOnboardingFoodDataUserFragment) hears from its planner
 * food list (app.launch.PlannerFoodAdapter). The list reports taps through
 * app.sheets.PlannerFoodListener (DispatchClickListener case 4); this interface takes those
 * reports in its own terms.
 */
interface PlannerFoodListener : app.sheets.PlannerFoodListener {

    /** The list's top header was tapped. */
    fun onHeaderClicked()

    /** The user chose the food database language [languageCode]. */
    fun onDatabaseLanguageSelected(languageCode: String)

    /** A tap would have left no food selected. */
    fun onSelectionCleared()

    /** The foods were loaded again. */
    fun onFoodsRefreshed(list: ArrayList<PlannerFoodRecyclerItem>)

    /** [item] was checked or unchecked; its isChecked holds the new state. */
    fun onFoodSelected(item: PlannerFoodRecyclerItem)

    override fun onItemCheckChanged(item: PlannerFoodRecyclerItem) = onFoodSelected(item)

    override fun onAllItemsUnchecked() = onSelectionCleared()

    // The onboarding list has no user, so the keto fat minimum never applies there.
    override fun onMinimumFatsRequired() {}
}
