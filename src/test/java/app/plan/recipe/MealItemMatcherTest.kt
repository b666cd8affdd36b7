package app.plan.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Finding the one meal item to remove from a meal or a plan list: by uniqueID alone. */
class MealItemMatcherTest {
    private val target = QuickItem(uniqueID = "u-1", name = "Apple", order = 0)

    @Test fun removingFromAMealDropsOnlyTheItemWithTheSameUniqueId() {
        val sameIdOtherFields = QuickItem(uniqueID = "u-1", name = "Apple edited", order = 3)
        val other = QuickItem(uniqueID = "u-2", name = "Apple", order = 0)
        val items = arrayListOf<MealItem>(other, sameIdOtherFields)
        items.removeAll(MealItemMatcher(target, 2))
        assertEquals(listOf(other), items)
    }

    @Test fun planRowsMatchOnlyMealItemRowsWithThatId() {
        val matcher = MealItemMatcher(target, 0)
        assertTrue(matcher(PlanAdapterMealItem("day", MealItemAdapter(QuickItem(uniqueID = "u-1")))))
        assertFalse(matcher(PlanAdapterMealItem("day", MealItemAdapter(QuickItem(uniqueID = "u-9")))))
        assertFalse(matcher(object : PlanAdapterMain() {}))
    }
}
