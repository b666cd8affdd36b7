package viewmodels

/** The perfect-week view model (app.meal.sync) under the package the progress screen host imports it from. */
typealias PerfectWeekViewModel = app.meal.sync.PerfectWeekViewModel
