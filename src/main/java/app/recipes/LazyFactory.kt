package app.recipes

/**
 * PlannerAdapter's recipes-screen constructor fills the same two lazy slots as its interactor
 * constructor does with ValueSupplier(this, 0) and (this, 1): kind 0 the calorie unit string
 * (read as calorieFlag.value as String), kind 1 the kilojoule flag (read as unitLabel's Boolean).
 */
typealias LazyFactory = ValueSupplier
