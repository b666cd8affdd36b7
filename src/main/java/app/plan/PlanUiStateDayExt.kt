package app.plan

import app.plan.banner.DashboardState
import app.plan.banner.PlanUiState

/** The dashboard of the shown day (PlanUiState.dashboardState), under the name the plan's result callbacks read it by. */
val PlanUiState.dayUiState: DashboardState?
    get() = dashboardState
