/*
 * Immutable bundle of calorie target, progress and range values, any of which may be null, plus
 * display flags, alpha and a label.
 */
package app.compose

data class DashboardData(
    val targetCalories: Double?,
    val progressCalories: Double?,
    val caloriesMinRange: Double?,
    val caloriesMaxRange: Double?,
    val isEnabled: Boolean,
    val alphaColors: Float,
    val kcalLabel: String,
    val showOldDashboard: Boolean,
    val isKJ: Boolean,
)
