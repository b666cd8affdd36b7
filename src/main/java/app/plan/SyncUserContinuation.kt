/*
 * Logs user properties for the dashboard's current user, doing nothing when none is set.
 */
package app.plan

private suspend fun PlanViewModel.syncUser() {
    val id = dashboardUiState.value.user?.userID ?: return
    val user = dashboardUiState.value.user ?: return
    userPropertiesUseCase.repository.logUserProperties(id, user, "")
}
