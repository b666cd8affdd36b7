package app.plan2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

class RecipeLoadEffect(
    private val recipe: Recipe,
    private val recipeState: T0.b0_2,
) {
    suspend fun run(): Any? {
        // The state is read when run executes, so the actions current at that moment are used, not
        // those at construction.
        val actions = recipeState.value as PlanRecipeActions
        return actions.loadRecipe(recipe.objectId)
    }
}
