package com.dalrivo.technologies.Draleto.refactor.data.remote.models.insights

/** The AI summary of a day (insightsDaySummary): its title and text, stored as DayInsightSummary. */
data class DayInsightSummaryResponse(
    val title: String? = null,
    val summary: String? = null
)
