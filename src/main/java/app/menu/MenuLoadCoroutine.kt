/*
 * Loads the local plan first, then the main view model's initial data.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class MenuLoadCoroutine(private val activity: MenuActivity) {
    suspend fun run() { activity.dailyRecordViewModel.loadLocalPlan(); activity.mainViewModel.loadInitialData() }
}
