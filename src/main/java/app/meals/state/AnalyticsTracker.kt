package app.meals.state

/**
 * Meals analytics dependency injected into MealPlanBuilderViewModel (as MealsAnalyticsTracker), which
 * calls nothing on it yet.
 */
class AnalyticsTracker
