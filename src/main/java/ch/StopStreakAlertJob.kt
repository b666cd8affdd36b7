package ch

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.view.StreakAlertLiveService

/**
 * Ends the streak live notification when its countdown has already run out (StreakAlertSetupJob,
 * "Deteniendo servicio"): the service leaves the foreground, removing its notification, and stops.
 */
class StopStreakAlertJob(private val service: StreakAlertLiveService) {
    fun run() {
        StreakAlertLiveService.stopSelfSafely(service)
    }
}
