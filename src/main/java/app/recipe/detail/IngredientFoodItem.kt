package app.recipe.detail

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

data class IngredientFoodItem(
    val data: Food
) : RecipeDetailItem() {
    init {
        // Reads the food uid once on creation; the value is not kept
        data.uid
    }

    /**
     * Printed name differs from the class name: output reads IngredientItem(data=...).
     */
    override fun toString(): String = "IngredientItem(data=$data)"
}
