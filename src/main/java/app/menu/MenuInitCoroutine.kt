/*
 * Initializes the analytics session with the application context rather than the activity itself.
 */
package app.menu

import app.healthconnect2.AnalyticsSession
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class MenuInitCoroutine(private val activity: MenuActivity) {
    suspend fun run() { AnalyticsSession.initialize(activity.applicationContext) }
}
