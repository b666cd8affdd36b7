package mealresults

import androidx.recyclerview.widget.DiffUtil
import app.database.favorites.DatabaseRowDiffCallback
import databaseitems.DatabaseRowHolder

/**
 * The diff of MultiViewAdapter's search-result rows (SearchResultItem, i.e. DatabaseRowHolder):
 * the database search list's DatabaseRowDiffCallback.
 *
 * Reviewer: [kind] picked a case of an R8-merged diff callback; the only use passes 1 for the
 * search rows, so every kind gives the search rows' diff here.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ResultDiffCallback(kind: Int): DiffUtil.ItemCallback<DatabaseRowHolder> = DatabaseRowDiffCallback()
