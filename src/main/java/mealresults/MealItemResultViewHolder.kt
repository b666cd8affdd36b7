package mealresults

/**
 * MultiViewAdapter's search-result meal row (adapter type 2, ResultViewType.MEALS) is the
 * database's DatabaseItemViewHolder: the same (MultiViewAdapter, MealItemRowBinding, listener)
 * holder, which nothing else constructs.
 */
typealias MealItemResultViewHolder = app.database.favorites.DatabaseItemViewHolder
