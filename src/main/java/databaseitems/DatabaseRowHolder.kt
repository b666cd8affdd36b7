package databaseitems

/**
 * One row of the database search list (DatabaseRowDiffCallback): a meal item row
 * (cameraBarcode.dataclass.MealItemViewHolder) or a helper row such as a header
 * (cameraBarcode.dataclass.HelperViewHolder).
 */
interface DatabaseRowHolder
