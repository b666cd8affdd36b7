package app.ui.compose

/** runtime.Updater, under the package AnimatedPlanContent imports it from. */
typealias Updater = runtime.Updater
