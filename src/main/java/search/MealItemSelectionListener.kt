package search

/**
 * The screen that receives a picked search result of MultiViewAdapter's type 2: the
 * DatabaseSearchFragment its rows (DatabaseItemViewHolder) report to.
 */
typealias MealItemSelectionListener = app.barcode.inject.DatabaseSearchFragment
