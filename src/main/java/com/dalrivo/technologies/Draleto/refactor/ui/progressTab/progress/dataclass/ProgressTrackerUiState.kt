package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/**
 * The progress tab's screen state: the widgets in their order, built from the weights, body
 * measures and daily records, with the extra state they were built with.
 */
data class ProgressTrackerUiState(
    val widgets: List<ProgressTrackerWidgetUi> = emptyList(),
    val showHealthConnectSyncBanner: Boolean = false,
    val extraUiState: ProgressTrackerExtraUiState = ProgressTrackerExtraUiState(),
    val isLoading: Boolean = true
) {
    /** The same flag as showHealthConnectSyncBanner, under the name the banner code reads. */
    val isHealthConnectBannerShow: Boolean
        get() = showHealthConnectSyncBanner

    val userLanguage: String?
        get() = extraUiState.userLanguage
}
