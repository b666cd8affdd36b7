package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

/**
 * A screen's pending back action: enableBackCallback runs what back should do now
 * (PayWallFreeTrialFragment's pendingCallback goes where its registered back callback goes).
 */
interface BackPressObserver {
    fun enableBackCallback()
}
