package app.plan.banner

/**
 * A row of a meal in the plan's lazy list: PlanLazyHeader, PlanLazyMealItem, PlanLazyButton or
 * CopyFromYesterday.
 */
sealed class MealItem2
