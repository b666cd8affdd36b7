package app.meal.sync

/**
 * The resting value of a record event flow: no event waiting to be applied. The plan screens set
 * it back after handling a MealDeletionSuccess so the same deletion is not applied twice.
 */
object RecordAwaiting : RecordEvent() {
    override fun toString(): String = "RecordAwaiting"
}
