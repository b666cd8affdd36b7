package app.unit

/** compose-ui's Dp, under the package AnimatedPlanContent imports it from. */
typealias Dp = androidx.compose.ui.unit.Dp
