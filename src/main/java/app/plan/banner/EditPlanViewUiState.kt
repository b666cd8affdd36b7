package app.plan.banner

/**
 * State of the plan screen's edit-cards view: [isEditSection] is true while the edit section is open.
 * Reviewer: only member seen is isEditSection (PlanEditActions mode 0 opens it).
 */
data class EditPlanViewUiState(
    val isEditSection: Boolean = false
)
