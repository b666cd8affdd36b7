package app.actions

import app.plan.banner.DashboardState

/**
 * Action to update the dashboard's user interface state.
 *
 * @property state The new [DashboardState] that should be applied to the UI.
 */
data class UpdateUIState(val state: DashboardState) : Action
