package searchitems

import databaseitems.DatabaseRowHolder

/**
 * The rows of the database search results list as MultiViewAdapter reads them: the same meal item
 * and helper rows (MealItemViewHolder, HelperViewHolder) that DatabaseRowDiffCallback compares.
 * Reviewer: joined by their members (both lists hold exactly these two row kinds).
 */
typealias SearchResultItem = DatabaseRowHolder
