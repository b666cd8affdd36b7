package app.calories

/**
 * The calorie window of a meal suggestion, from [start] to [end] kcal, in the form the rechange
 * view model stores it (RechangeViewModel.setCalorieRange takes a ClosedFloatingPointRange<Float>).
 */
fun CalorieRange(start: Float, end: Float): ClosedFloatingPointRange<Float> = start..end
