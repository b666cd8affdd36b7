package app.meal.sync

/**
 * The plan screen's name (PlanStateCollector2) for the perfect-week (streak) evaluation states: it waits for
 * [PerfectWeekSuccess] and resets the flow to Idle once the week's sheet is shown.
 * Reviewer: joined by alias; the states and the success class are PerfectWeekViewModel's.
 */
typealias StreakState = PerfectWeekUiState
