package app.mealplan.listeners

/**
 * The meal header card's holder is declared as MealItemViewHolder3; its touch listener and
 * long-press runnable name it HeaderMealViewHolder (see also mealplan.HeaderMealViewHolder).
 */
typealias HeaderMealViewHolder = MealItemViewHolder3
