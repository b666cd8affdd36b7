package app.ui

/**
 * The unit choices of the settings menus (planner/notes/LambdaDispatch kinds 12 and 13: volume and length
 * unit picked from a drop-down) are the app's stored unit systems in package units.
 * Reviewer: joined by alias; the menu's `it.id` is still open (the enums hold their stored text as key).
 * EnergyUnit (kind 14) has no enum in the tree and is left out.
 */
typealias MassVolumeEnum = units.MassVolumeEnum

typealias MeasurementUnit = units.MeasurementUnit
