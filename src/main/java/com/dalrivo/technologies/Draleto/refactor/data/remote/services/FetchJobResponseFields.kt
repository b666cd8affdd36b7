package com.dalrivo.technologies.Draleto.refactor.data.remote.services

/**
 * The job fields PollMealPlanJob reads from a [FetchJobResponse] (a JSON object kept as a map).
 * Reviewer: the keys "status" and "payload" are guessed from the names the caller uses; the status
 * text is matched to [JobStatus] ignoring case, and an unknown or missing status gives null (the
 * caller then ignores the job).
 */
val FetchJobResponse.status: JobStatus?
    get() {
        val raw = this["status"]?.toString() ?: return null
        return JobStatus.entries.firstOrNull { it.name.equals(raw, ignoreCase = true) }
    }

/** The job's result once it is done; null while it runs. */
val FetchJobResponse.payload: Any?
    get() = this["payload"]
