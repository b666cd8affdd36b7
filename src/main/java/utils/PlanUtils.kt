package utils

import javax.inject.Inject

/**
 * The plan helper the singleton component provides (one instance); MealPlanBuilderCoreBase sets
 * it on the meal plan builder fragment.
 */
class PlanUtils @Inject constructor()
