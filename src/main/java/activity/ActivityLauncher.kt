package activity

/**
 * The create-food screens' name for a launcher of activities for a result (the scan steps are
 * launched with an Intent): the same type as app.results.ActivityLauncher.
 */
typealias ActivityLauncher = app.results.ActivityLauncher
