package app.meal.sync

/**
 * What happened to a day's record, as the plan screens observe it (PlanStateCollector2 and
 * PlanBuilderCollector cast their flow values to RecordEvent and act only on MealDeletionSuccess).
 */
sealed class RecordEvent

/** The name MealDeletionSuccess gives its base class: the result of deleting a meal from a day. */
typealias DeleteMealResult = RecordEvent
