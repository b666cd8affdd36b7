package app.cursors

/** The Room column lookups under the package the dispatch handlers import. */
typealias CursorColumns = cursors.CursorColumns
