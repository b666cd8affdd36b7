package app.meal.sync

/**
 * The start state of a meal deletion flow: nothing was deleted yet (MealProgressSaver starts its
 * progress flow with it). Prints the label "Idle", as MealDeletionSuccess prints "Success".
 */
object MealDeletionIdle : DeleteMealResult() {
    override fun toString(): String = "Idle"
}
