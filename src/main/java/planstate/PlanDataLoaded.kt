package planstate

/** The plan task state once the diary's day has been loaded (PlanViewModel.planTaskState). */
object PlanDataLoaded
