package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/** The widget library list: its rows (and their count), the search text, and whether to scroll up. */
data class ProgressTrackerWidgetByCategoryUiState(
    val canScrollToTop: Boolean = false,
    val itemsCount: Int = 0,
    val items: List<ProgressTrackerWidgetByCategory> = emptyList(),
    val query: String = ""
)
