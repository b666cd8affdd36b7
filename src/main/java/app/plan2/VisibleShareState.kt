/*
 * Holds the result of VisibleMealLookup mode 0, compared by value.
 */
package app.plan2

data class VisibleShareState(
    val isCurrentPage: Boolean,
    val isAtTop: Boolean,
    val visibleMealId: Int?
)
