/*
 * Feeds every record-state emission to the shared menu collector, built with this scope, the
 * activity and index 11.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectRecordState(activity: MenuActivity) {
    activity.mainViewModel.recordState.collect(MenuActivityCollector(this, activity, 11))
}
