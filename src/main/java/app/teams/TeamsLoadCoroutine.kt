package app.teams

import teams.TeamsViewModel

/**
 * Loads the user's team again in the view model's own scope.
 */
class TeamsLoadCoroutine(private val viewModel: TeamsViewModel) {
    suspend fun run() {
        viewModel.loadTeams()
    }
}
