package app.food.model

import category.FoodCategory

/**
 * The typed category for foods stored before typed categories existed, which carry only a
 * category text: the detail sheet falls back to it when a food has no foodCategory.
 */
object FoodCategoryMapper {

    /** The category the stored text names (see FoodCategory.findCategory); null when none matches. */
    @JvmStatic
    fun fetchFoodCategoryByString(category: String?): FoodCategory? = FoodCategory.findCategory(category)
}
