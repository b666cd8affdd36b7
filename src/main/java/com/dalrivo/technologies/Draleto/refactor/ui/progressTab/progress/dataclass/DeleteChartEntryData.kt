package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import java.time.LocalDate

/** An entry of the full-screen history to delete: its day and the source that logged it. */
data class DeleteChartEntryData(
    val localDate: LocalDate,
    val source: String? = null
)
