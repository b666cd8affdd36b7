package app.plan

/**
 * The plan screen's refresh after a record was saved elsewhere (PlanRecordReloader...): the
 * selected day's record is loaded again through the repository and shown (PlanViewModel.refresh;
 * runs in the view model's scope and handles the loading flag itself).
 * Guess from the callers: a plain reload of the selected day.
 */
fun PlanViewModel.refreshUi() = refresh(null)
