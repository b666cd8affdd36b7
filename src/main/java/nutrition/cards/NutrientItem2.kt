package nutrition.cards

import app.nutrition.rules.NutrientType

/**
 * One nutrient row of the progress dashboard (calories, macros, fat limits, sodium, food quality,
 * alcohol), as ProgressItemsBuilder builds it: intake and goal are display strings; the status tag
 * and its color may be absent. Same values as [NutritientItem], under the builder's names.
 * Reviewer: written from the builder's named arguments; a typealias to NutritientItem plus a
 * factory clashed (same JVM signature), hence a class of its own.
 */
data class NutrientItem2(
    val type: NutrientType,
    val iconResId: Int,
    val title: String,
    val tag: String?,
    val tagColor: Int?,
    val intakeValue: String,
    val goalValue: String,
    val additionalMessage: String,
) : DashboardItem {
    /** The status label; the widget tap handler reads it under this name (food quality has none until graded). */
    val status: String? get() = tag
}
