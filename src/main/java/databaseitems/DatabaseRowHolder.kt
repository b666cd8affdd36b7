package databaseitems

/**
 * One row of the database search list (DatabaseRowDiffCallback): a meal item row
 * (cameraBarcode.dataclass.MealItemViewHolder) or a helper row such as a header
 * (cameraBarcode.dataclass.HelperViewHolder).
 */
interface DatabaseRowHolder

/** The product picked from a list of matches (app.database.selection), under the name the rows use. */
typealias DatabaseItemSelection = app.database.selection.DatabaseItemSelection
