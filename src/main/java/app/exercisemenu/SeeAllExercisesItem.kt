package app.exercisemenu

/**
 * The "see all exercises" row of the exercise search list: ExerciseAdapter shows it (view type 0)
 * as a text with the database language, whose tap goes to the adapter's click callback; every
 * other row is an ExerciseSearchMenu. It carries no data of its own.
 * Reviewer: a plain marker class, read from the adapter's type checks only.
 */
class SeeAllExercisesItem
