package app.plan.banner

/**
 * The calorie window (kcal, from..to) a meal's food and recipe suggestions are asked for; the
 * suggestion requests take it as a closed Float range (minimum = start, maximum = endInclusive).
 */
typealias CalorieRange = ClosedFloatingPointRange<Float>
