/*
 * Starts a teams load, then launches TeamsLoadCoroutine in the teams view model's scope without
 * waiting, so that work outlives this call.
 */
package app.menu

import androidx.lifecycle.viewModelScope
import app.teams.TeamsLoadCoroutine
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.launch

internal class MenuRefreshCoroutine(private val activity: MenuActivity) {
    suspend fun run() { activity.teamsViewModel.loadTeams(); val teamsViewModel = activity.teamsViewModel; teamsViewModel.viewModelScope.launch { TeamsLoadCoroutine(teamsViewModel).run() } }
}
