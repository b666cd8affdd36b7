package exercise

/**
 * The exercise frequency options of the premium sheet (DONT_EXERCISE, DAYS_1_2 ... DAILY,
 * HEALTH_CONNECT with their labelRes): the exercise level screen's ExerciseLevel enum, which
 * ActivityLevelUIState already holds as its exerciseOption.
 */
typealias ExerciseOption = app.planner.exerciselevel.ExerciseLevel
