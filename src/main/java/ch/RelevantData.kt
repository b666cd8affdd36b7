package ch

/**
 * Holds four nullable calorie figures: a target, a progress value, and the minimum and maximum of
 * a range.
 */
data class RelevantData(val targetCalories : Double?,
						val progressCalories : Double?,
						val caloriesMinRange : Double?,
						val caloriesMaxRange : Double?)
