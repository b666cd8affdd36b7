package app.model.enums

/** The Health Connect exercise types under the package the plan adapter imports them from. */
typealias ExerciseHealthType = enums.ExerciseHealthType
