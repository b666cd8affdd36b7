package app.plan

import kotlinx.coroutines.flow.MutableStateFlow

// Names of PlanViewModel's state read by the plan's coroutines (area c2, s12).

/**
 * The plan's action event (undo snackbar) under the name insertMealItemToPlan sets it by: the same
 * holder as [PlanViewModel.actionEvent], cleared by resetActionEvent once shown.
 */
val PlanViewModel.actionEvents: MutableStateFlow<Any?>
    get() = actionEvent

/** The same action event holder under the name adjustServings updates it by. */
val PlanViewModel.actionEventFlow: MutableStateFlow<Any?>
    get() = actionEvent
