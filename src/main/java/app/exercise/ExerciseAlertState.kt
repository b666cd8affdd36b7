package app.exercise

/** The plan's default-exercise alert: shown, or dismissed by the user. */
sealed interface ExerciseAlertState

object ExerciseAlertShown : ExerciseAlertState

object ExerciseAlertDismissed : ExerciseAlertState
