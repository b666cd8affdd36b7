package app.plan.banner

/** An exercise row of the plan's lazy list: ExerciseHeader, ExerciseLazyItem or ExerciseLazyButton. */
sealed class ExerciseItem
