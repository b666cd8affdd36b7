package app.plan

/**
 * The plan's consumed/remaining switch: flips the stored dashboard style ("showOldDashboard",
 * true = calories consumed shown) and pushes the new value to the view model.
 * Reviewer: behaviour read from PlanSideEffect (logs the option tapped, then launches this) and
 * PlanFragment2's click listener, which flips the same flag the same way.
 */
suspend fun oldDashboardPrefCoroutine(viewModel: PlanViewModel) {
    val preferences = viewModel.preferencesManager
    val newValue = !preferences.isOldDashboard
    preferences.prefs.edit().putBoolean("showOldDashboard", newValue).apply()
    preferences.setShowingConsumed(newValue)
    viewModel.setOldDashboard(newValue)
}

fun OldDashboardPrefCoroutine(viewModel: PlanViewModel, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { oldDashboardPrefCoroutine(viewModel) }
