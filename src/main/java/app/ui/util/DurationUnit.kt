package app.ui.util

/** The exercise editor's duration unit, the one the plan's exercise cards use. */
typealias DurationUnit = units.DurationUnit
