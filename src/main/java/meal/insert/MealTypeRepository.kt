package meal.insert

/**
 * The meal types' data source SharePlanViewModel is built with; it calls nothing on it, so only
 * the type is known so far.
 */
class MealTypeRepository
