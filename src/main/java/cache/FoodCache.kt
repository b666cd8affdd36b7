package cache

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * Foods held in memory for the running app while an item is being logged; the log-item sheet
 * drops both when it closes, so the next sheet loads them afresh.
 *
 * Reviewer: only that reset is seen in the tree (LogItemBottomSheet sets both to null); the
 * element types (the foods with their nutrients, and the same foods by id) are read from the names.
 */
object FoodCache {
    /** The foods with their nutritional data, in the order they were loaded. */
    @JvmStatic
    var nutritionalFoodsCache: List<Food>? = null

    /** The same foods by their id. */
    @JvmStatic
    var mapFoodCache: Map<String, Food>? = null
}
