package database

/** The compare-foods screen's name for the database sheet factory (app.database.DatabaseFragmentFactory). */
typealias DatabaseFragmentFactory = app.database.DatabaseFragmentFactory
