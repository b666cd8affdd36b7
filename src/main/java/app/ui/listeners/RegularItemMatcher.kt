package app.ui.listeners

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults

public class RegularItemMatcher(private val kind: Int, private val regularItem: RegularItem) : Function1<Any?, Any>, java.util.function.Predicate<Any?> {
    /** Matches meal items with the same uniqueID as [regularItem] (as SharePlanViewModel removes it from a meal). */
    constructor(regularItem: RegularItem) : this(5, regularItem)

    /** The same match as [invoke], for removeIf (every kind answers a Boolean). */
    override fun test(t: Any?): Boolean = invoke(t) as Boolean

    override fun invoke(p1: Any?): Any =
        when (kind) {
            // Matches on uniqueID alone; an argument that is not a RegularItemResults, including
            // null, gives false.
            0, 1, 2 -> { p1 is RegularItemResults && p1.regularItem.uniqueID == regularItem.uniqueID }
            // Kinds 3 and up cast the argument unchecked, so a null or wrong type throws.
            3 -> { RegularItem.isSearchExcludedServing(regularItem, p1 as Serving) }
            4 -> { RegularItem.isTallariaServingUnit(regularItem, p1 as Serving) }
            else -> { (p1 as MealItem).uniqueID == regularItem.uniqueID }
        }
}
