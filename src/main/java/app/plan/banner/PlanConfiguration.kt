package app.plan.banner

/**
 * A request the plan screen runs once it is shown: [pendingAction] names it and
 * [pendingActionData] carries its data. Cleared when the screen's view is destroyed.
 */
data class PlanConfiguration(
    val pendingAction: String? = null,
    val pendingActionData: Any? = null,
)
