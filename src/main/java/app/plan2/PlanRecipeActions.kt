package app.plan2

/**
 * What the plan's recipe rows ask of their screen (passed down through PlanScreenMealItem to the
 * recipe cards). Only the member the rows call is declared.
 */
interface PlanRecipeActions {
    /**
     * Loads the recipe with the database id [objectId] (a recipe row's objectId) so the row can
     * show it; the answer is the screen's.
     */
    suspend fun loadRecipe(objectId: String): Any?
}
