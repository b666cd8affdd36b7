package app.ui.compose

/** runtime.ComposerDefaults, under the package AnimatedPlanContent imports it from. */
typealias ComposerDefaults = runtime.ComposerDefaults
