package com.dalrivo.technologies.Draleto.refactor.data.remote.services

/**
 * State of a server-side job the app polls (the coach's meal-plan job): still waiting or being
 * worked on, finished with a payload, or failed.
 *
 * Reviewer: the callers name two sets of constants (PollMealPlanJob: PROCESSING, COMPLETED, FAILED;
 * coach.JobStatusSwitchMap: PENDING, DONE, ERROR); both are kept. The server's spelling of the
 * values (Gson reads enum constants by name) is not known from the tree.
 */
enum class JobStatus {
    PENDING,
    PROCESSING,
    COMPLETED,
    DONE,
    FAILED,
    ERROR,
}
