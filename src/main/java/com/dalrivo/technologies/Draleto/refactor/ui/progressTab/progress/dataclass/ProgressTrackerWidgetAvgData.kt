package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

import macros.RangeStatus

/** A widget's average over a range of days and how it stands against the goal (null: no goal). */
data class ProgressTrackerWidgetAvgData(
    val avg: Double? = null,
    val isOnTrack: RangeStatus? = null
)
