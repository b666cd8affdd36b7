package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/**
 * One row of the widget library: a section header ("SECTION_ACTIVE", "SECTION_BODY" …, with no
 * widget), a widget (id = its widgetId), or the closing "SPACER".
 */
data class ProgressTrackerWidgetByCategory(
    val id: String,
    val widget: ProgressTrackerWidgetUi?
)
