package app.plan.banner

/**
 * A row of a meal in the plan's lazy list, under the name the plan screens use for it
 * (PlanLazyHeader, PlanLazyMealItem, PlanLazyButton, CopyFromYesterday; see MealItem2).
 */
typealias PlanLazyItem = MealItem2
