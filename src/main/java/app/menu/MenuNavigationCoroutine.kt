/*
 * Runs the teams load on the IO dispatcher, waits for it, then logs and navigates the activity to
 * the team chat section.
 */
package app.menu

import app.navigation.NavigationTab
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MenuNavigationCoroutine(private val activity: MenuActivity) { suspend fun run() { withContext(Dispatchers.IO) { MenuFlowCoroutine(activity).run() }; println("NAVIGATION"); NavigationTab.PLAN_TAB; activity.navigateToSection("teamChat") } }
