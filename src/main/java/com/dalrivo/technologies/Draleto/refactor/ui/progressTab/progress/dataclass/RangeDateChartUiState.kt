package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import java.time.LocalDate

/** One range of the full-screen chart (a week, a month or a year), both ends inclusive. */
data class RangeDateChartUiState(
    val startDate: LocalDate,
    val endDate: LocalDate
)
