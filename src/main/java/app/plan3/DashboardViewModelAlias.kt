package app.plan3

/**
 * The exercise screens' shared view model under the name GoogleFitIntegrationFragment gives it
 * (its activity-scoped sharedViewModel / mainViewModel). Joined by the members the fragment's
 * merged callbacks call on it: setLoading(null) (CollectorDispatch 6) and onRecurrentChanged(true)
 * (BackActionCallback 27), which ExerciseSearchViewModel holds (s10s5).
 */
typealias DashboardViewModel = ExerciseSearchViewModel
