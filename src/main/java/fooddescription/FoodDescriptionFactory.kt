package fooddescription

/**
 * The food description sheet CompareFoodFragment.showFoodDescription opens: FoodDetailFragment,
 * whose companion newInstance() gives the sheet with empty arguments to which the caller adds
 * MEAL_ITEM and its flags (the same keys FoodDetailFragment reads).
 */
typealias FoodDescriptionFactory = app.food.detail.FoodDetailFragment
