package app.constants

/** The activity level constants under the package the exercise view holder imports. */
typealias ExerciseConstants = activitylevel.ExerciseConstants
