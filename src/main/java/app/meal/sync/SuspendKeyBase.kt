package app.meal.sync

/**
 * Base of the authentication states the plan screen collects (PlanStateCollector2 casts each value
 * to it and tells idle, authenticated and unauthenticated apart by type).
 */
sealed class SuspendKeyBase
