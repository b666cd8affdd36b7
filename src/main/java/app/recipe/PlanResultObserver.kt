package app.recipe

/**
 * Observer of the plan reload after the recipe sheet's plan result: MealPlanObserver, whose kind 0
 * marks the user premium in the sheet's state.
 */
typealias PlanResultObserver = MealPlanObserver
