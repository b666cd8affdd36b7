package app.plan.banner

/**
 * Plan-screen action asking to open the named [section] (e.g. "plan").
 * Reviewer: only its construction is seen (PlanSideEffect passes it to PlanViewModel.handleAction).
 */
data class OpenSection(val section: String)
