package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse

/**
 * The payload of a finished meal-plan job (GET /api/v1/jobs/{jobId}): the coach messages the job
 * produced. PollMealPlanJob reads it by serializing the job's payload and parsing it again.
 * Reviewer: only "messages" is read in the tree; other payload fields are not known.
 */
data class MealPlanMessageResponse(
    val messages: List<ReplyResponse> = emptyList(),
)
