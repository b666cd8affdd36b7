package app.control

/** The activity level constants under the package the exercise settings import. */
typealias ExerciseConstants = activitylevel.ExerciseConstants
