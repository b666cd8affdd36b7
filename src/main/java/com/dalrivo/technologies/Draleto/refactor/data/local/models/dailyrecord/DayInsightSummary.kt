package com.dalrivo.technologies.Draleto.refactor.data.local.models.dailyrecord

import java.io.Serializable

/**
 * The AI insight of a day as shown on its card: a title and the summary text.
 */
data class DayInsightSummary(
    val title: String?,
    val summary: String?
) : Serializable
