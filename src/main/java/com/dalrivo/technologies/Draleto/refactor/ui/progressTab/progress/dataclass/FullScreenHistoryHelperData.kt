package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import app.chart3.ChartEntryLegacy
import java.time.LocalDate

/** The history list of one range of the full-screen chart: its first day and its entries. */
data class FullScreenHistoryHelperData(
    val startDate: LocalDate,
    val entries: List<ChartEntryLegacy>
)
