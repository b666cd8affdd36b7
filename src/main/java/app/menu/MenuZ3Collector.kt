/*
 * Passes every daily event to the shared menu collector, built with index 15.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

suspend fun MenuActivity.collectDailyEvents() {
    dailyRecordViewModel.dailyEvents.collect(MenuActivityCollector(this, 15))
}
