package app.plan.banner

/** The plan's request to reload the shown day (PlanViewModel.setActiveRequest). */
object ReloadRequest
