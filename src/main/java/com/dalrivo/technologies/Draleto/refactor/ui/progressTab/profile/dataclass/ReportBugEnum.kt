package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass

/**
 * What the user reports from the profile: an app bug or a wrong database entry. [type] is the
 * number passed to the report dialog (ARGS_TYPE / "type").
 */
enum class ReportBugEnum(val type: Int) {
    REPORT_BUG(0),
    REPORT_DATABASE(1),
}
