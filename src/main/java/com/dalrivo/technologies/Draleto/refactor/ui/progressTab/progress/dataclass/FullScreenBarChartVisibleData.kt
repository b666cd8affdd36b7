package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import macros.RangeStatus

/**
 * A default instance has isFetchingHistoryData true and isOnTrack null, with every error flag off.
 */
data class FullScreenBarChartVisibleData(
    val typeAverage: String = "",
    val avgValue: String = "",
    val avgUnit: String = "",
    val isOnTrack: RangeStatus? = null,
    val minTarget: String = "",
    val maxTarget: String = "",
    val showNoDataYetError: Boolean = false,
    val isFetchingHistoryData: Boolean = true,
    /** Set while several bars of the full-screen chart are picked at once; cleared when new records arrive (DailyRecordProgressLoader). */
    val isMultipleShowsSelected: Boolean = false,
    val showNoDataBeforeDates: Boolean = false
)
