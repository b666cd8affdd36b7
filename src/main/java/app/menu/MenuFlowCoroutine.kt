/*
 * Triggers a teams load on the teams view model and returns.
 */
package app.menu

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

internal class MenuFlowCoroutine(private val activity: MenuActivity) { suspend fun run() { activity.teamsViewModel.loadTeams() } }
