package app.strings

/** app.text.TextResources, under the package AnimatedPlanContent imports it from. */
typealias TextResources = app.text.TextResources
