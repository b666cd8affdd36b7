/*
 * Pairs a meal with how many of its items are shown and how many remain.
 */
package app.progress.ui

data class MealCardDisplayInfo(
    val meal: SimpleMealInformation,
    val itemsToShow: Int,
    val remainingCount: Int
)
