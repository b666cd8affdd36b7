package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/** A check-in in the compare list, and whether it is ticked for comparing. */
data class CheckInDataToCompare(
    val checkInData: CheckInData,
    var isChecked: Boolean = false
)
