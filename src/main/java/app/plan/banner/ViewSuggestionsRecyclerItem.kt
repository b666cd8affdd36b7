package app.plan.banner

/**
 * The "view suggestions" row of the meal [mealTypeId] (0 breakfast .. 4 dinner); closing it stores a
 * per-meal closed flag.
 */
data class ViewSuggestionsRecyclerItem(
    val mealTypeId: Int,
)
