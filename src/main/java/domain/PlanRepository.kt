package domain

/**
 * The plan repository ObvaBexViewModel is built with: the same one the meal plan builder's view
 * model takes (app.mealplan.PlanRepository); neither calls anything on it yet.
 */
typealias PlanRepository = app.mealplan.PlanRepository
