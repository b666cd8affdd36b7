package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/** Whether the sheet offering to sync health data (steps, sleep, weight) is shown. */
data class SyncHealthDataUIState(
    val isBottomSheetMainVisible: Boolean = false
)
