package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/** Where a tap in the progress tab sends the user in the plan tab. */
sealed class ProgressTrackerRedirect {
    /** To the macros of the last logged meal. */
    object MacrosRedirect : ProgressTrackerRedirect()

    /** To the water section. */
    object WaterRedirect : ProgressTrackerRedirect()
}
