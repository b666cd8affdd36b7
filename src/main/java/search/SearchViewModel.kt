package search

/** The search (database) tab's view model, shared by its screens at activity scope. */
typealias SearchViewModel = app.database.tab.DatabaseViewModel
