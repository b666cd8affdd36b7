package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/** A search of the widget library: the text typed and the widgets to look in. */
data class ProgressTrackerWidgetByCategoryRequest(
    val querySearch: String,
    val itemsToSearch: List<ProgressTrackerWidgetUi>
)
