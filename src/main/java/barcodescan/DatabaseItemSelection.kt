package barcodescan

/** The same class under the package AppHelpers names. */
typealias DatabaseItemSelection = app.database.selection.DatabaseItemSelection
