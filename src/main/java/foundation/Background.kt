package foundation

/** Modifier.background(color, shape) as ProgressLambda calls it: app.foundation.BackgroundModifiers. */
typealias Background = app.foundation.BackgroundModifiers
