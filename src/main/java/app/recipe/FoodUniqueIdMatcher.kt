/*
 * Predicate that is true when a Food's uniqueID equals that of the stored food; both mode branches
 * make the same comparison.
 */
package app.recipe

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

class FoodUniqueIdMatcher(
    private val mode: Int,
    private val foodToRemove: Food
) : (Food) -> Boolean {
    override fun invoke(food: Food): Boolean {
        return when (mode) {
            0 -> food.uniqueID == foodToRemove.uniqueID
            else -> food.uniqueID == foodToRemove.uniqueID
        }
    }
}
