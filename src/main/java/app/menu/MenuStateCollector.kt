/*
 * Passes every streak-visibility emission to the shared menu collector, built with index 12.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

suspend fun MenuActivity.collectUiState() {
    dailyRecordViewModel.streakVisibleFlow.collect(MenuActivityCollector(this, 12))
}
