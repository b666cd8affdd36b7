package app.plan.banner

/**
 * The plan's loading indicator state under the package the plan startup action imports it from:
 * it is copied into PlanViewModel.loadingStateFlow, which holds app.state.LoadingState.
 */
typealias LoadingState = app.state.LoadingState
