package app.menu

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.CoroutineScope

/**
 * MenuViewModel.fetchInitialData's job (run from the constructor, and by the welcome screen): the
 * signed-in user and the user's team, published to the menu's user and team LiveData.
 */
fun FetchInitialDataJob(viewModel: MenuViewModel): suspend CoroutineScope.() -> Unit = {
    val user = viewModel.userRepository.fetchUser()
    viewModel.publishUser(user)
    if (user != null) {
        val team = viewModel.teamRepository.fetchCurrentTeam()
        if (team is Response.Success) viewModel.team.postValue(team.data)
    }
}

/**
 * MenuViewModel.deleteItem's job: logs the label its callers pass (e.g. "addToMultipleDays" once
 * an item is saved to several days) as an event.
 */
fun DeleteItemJob(viewModel: MenuViewModel, deletionLabel: String?): suspend CoroutineScope.() -> Unit = {
    if (!deletionLabel.isNullOrEmpty()) viewModel.resourceProvider.trackEvent(deletionLabel)
}

/** The menu's sync when the day changes online (MenuActivityCollector kind 5): the four refreshes. */
fun MenuSyncTask(viewModel: MenuViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    viewModel.refreshAll()
}

/**
 * The menu's refresh after a purchase or paywall result (MenuActivityHandler case 6): the four
 * refreshes; [force] also reloads the user first.
 */
fun MainRefreshTask(viewModel: MenuViewModel, force: Boolean, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    if (force) viewModel.fetchInitialData()
    viewModel.refreshAll()
}
