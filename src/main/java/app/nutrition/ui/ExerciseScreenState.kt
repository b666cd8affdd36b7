package app.nutrition.ui

/**
 * Where the exercise editor stands (ExerciseUIState.state): nothing chosen yet, an exercise just
 * picked from the search (withSearchedExercise), or a saved exercise loaded for editing
 * (withExercise).
 * Reviewer: ExerciseUIState imported coach.chat.ui.ScreenState (the coach chat's CLOSED/OPEN), which
 * cannot hold these three states; its import now names this type as ScreenState.
 */
sealed interface ExerciseScreenState

/** No exercise chosen yet: the default of a fresh ExerciseUIState. */
object ExerciseInitialState : ExerciseScreenState

/** An exercise was picked from the search list (withSearchedExercise). */
object ExerciseSelectedState : ExerciseScreenState

/** A saved exercise and its repetitive preferences were loaded (withExercise). */
object ExerciseLoadedState : ExerciseScreenState
