package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/**
 * Answer to logging a weight: how far the user has come toward the goal weight (percent; 100 or
 * more is the goal reached) and whether the progress notice is to be shown.
 */
data class InsertWeightResponse(
    val advancePercentage: Int = 0,
    val showResponse: Boolean = false
) {
    /** Whether the congratulations popup (the progress notice) is to be shown: showResponse. */
    val showCongratulationsPopup: Boolean
        get() = showResponse
}
