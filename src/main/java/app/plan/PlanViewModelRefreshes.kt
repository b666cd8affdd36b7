package app.plan

/**
 * The plan screen's refreshes after a record was saved elsewhere: the selected day's record is
 * loaded again through the repository and shown (PlanViewModel.refresh; runs in the view model's
 * scope and handles the loading flag itself).
 * Guess from the callers (CountdownTimer, PlanRecordReloader...): both names stand for the same reload.
 */
fun PlanViewModel.refreshPlan() = refresh(null)

fun PlanViewModel.refreshUi() = refresh(null)
